/*
 * Defines a sequence that absorbs a further drop itself instead of being wrapped again;
 * DropSequence does this by summing counts.
 */
package sequences;

public interface DroppableSequence extends Sequence {
   Sequence drop(int count);
}
