/*
 * Provides a lazy view of a sequence that skips its first count elements. Nothing is read at
 * construction. Each iterator opens a fresh iterator on the wrapped sequence and discards the
 * leading elements on its first hasNext or next call. Chained drops collapse into a single
 * DropSequence whenever the summed count fits in an int.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class DropSequence implements Sequence, DroppableSequence {
   public final Sequence sequence;
   public final int count;

   /**
    * Rejects a negative count with IllegalArgumentException, so a count of -1 fails at once
    * instead of during iteration.
    */
   public DropSequence(Sequence sequence, int count) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      this.sequence = sequence;
      this.count = count;
      boolean valid = true;
      if (!(count >= 0)) {
         valid = false;
      }

      if (!valid) {
         String message = "count must be non-negative, but was " + count + ".";
         throw new IllegalArgumentException(message.toString());
      }
   }

   /**
    * Static accessors the local iterator class uses to read the wrapped sequence and the count.
    */
   public static final int getCount(DropSequence dropSequence) {
      return dropSequence.count;
   }

   public static final Sequence getSequence(DropSequence dropSequence) {
      return dropSequence.sequence;
   }

   @Override
   public Sequence drop(int count) {
      // For example, dropping 2 from a DropSequence of 3 gives one DropSequence over the original
      // with 5. With this.count at Integer.MAX_VALUE, adding 1 wraps to a negative int.
      int total = this.count + count;
      Object result;
      if (total < 0) {
         // The combined count overflowed, so wrap this sequence instead.
         result = new DropSequence(this, count);
      } else {
         result = new DropSequence(this.sequence, total);
      }

      return (Sequence) result;
   }

   @Override
   public Iterator iterator() {
      class DropIterator implements Iterator, KMappedMarker {
         public final Iterator iterator;
         /**
          * Counts down to zero during the first skip and then stays there, so later hasNext and
          * next calls skip nothing.
          */
         public int remaining;

         public DropIterator(DropSequence source) {
            this.iterator = DropSequence.getSequence(source).iterator();
            this.remaining = DropSequence.getCount(source);
         }

         public final void skipRemaining() {
            // Stops early when the source is shorter than the count; dropping 5 from 3 elements
            // leaves hasNext false.
            while (this.remaining > 0 && this.iterator.hasNext()) {
               this.iterator.next();
               --this.remaining;
            }
         }

         @Override
         public boolean hasNext() {
            this.skipRemaining();
            return this.iterator.hasNext();
         }

         @Override
         public Object next() {
            this.skipRemaining();
            // Once the source is exhausted, the exception from the underlying iterator's next
            // reaches the caller unchanged.
            return this.iterator.next();
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }

      return (Iterator) (new DropIterator(this));
   }
}
