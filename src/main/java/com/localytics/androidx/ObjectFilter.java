/*
 * Predicate over arbitrary objects; its nested AcceptAllFilter returns true for every input.
 */
package com.localytics.androidx;

public interface ObjectFilter {
    boolean test(final Object ruleLabel);

    class AcceptAllFilter implements ObjectFilter {
        @Override
        public boolean test(Object ruleLabel) {
            return true;
        }
    }
}
