/*
 * Untyped value supplier whose nested TrueSupplier always returns Boolean true.
 */
package com.localytics.androidx;

public interface ValueSupplier {
    Object get();

    class TrueSupplier implements ValueSupplier {
        @Override
        public Boolean get() {
            return true;
        }
    }

}
