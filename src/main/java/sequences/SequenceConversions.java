/*
 * Provides static helpers that turn an iterator into a sequence and wrap a sequence in
 * ConstrainedSequence. Wrapping happens only when the sequence is not already a
 * ConstrainedSequence.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class SequenceConversions extends SequencesBase {
   public static final Sequence asSequence(Iterator iterator) {
      Intrinsics.checkNotNullParameter(iterator, "<this>");
      // The anonymous sequence returns the same iterator on every call, so any second pass would
      // see it already advanced.
      return constrainOnce(new Sequence() {
         @Override
         public Iterator iterator() {
            return iterator;
         }
      });
   }

   public static final Sequence constrainOnce(Sequence sequence) {
      Intrinsics.checkNotNullParameter(sequence, "<this>");
      Object result;
      // A sequence that is already a ConstrainedSequence is returned as is, which avoids stacking
      // wrappers.
      if (sequence instanceof ConstrainedSequence) {
         result = sequence;
      } else {
         result = new ConstrainedSequence(sequence);
      }

      return (Sequence) result;
   }
}
