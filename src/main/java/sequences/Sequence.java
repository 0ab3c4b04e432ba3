/*
 * Defines a lazily read source of elements; DropSequence and TransformingSequence call iterator
 * each time a pass begins.
 */
package sequences;

import java.util.Iterator;

public interface Sequence {
   Iterator iterator();
}
