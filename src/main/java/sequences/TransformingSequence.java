/*
 * Provides a lazy map over a sequence. Each iterator wraps a fresh iterator of the source and
 * applies the transformer only when next is called, so nothing is computed ahead of time. hasNext
 * delegates directly to the source, so the result has exactly as many elements as the source. A
 * second pass calls the transformer again on every element.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingSequence implements Sequence {
   public final Sequence sequence;
   public final Function1 transformer;

   public TransformingSequence(Sequence sequence, Function1 transformer) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      Intrinsics.checkNotNullParameter(transformer, "transformer");
      this.sequence = sequence;
      this.transformer = transformer;
   }

   public static final Sequence getSequence(TransformingSequence transformingSequence) {
      return transformingSequence.sequence;
   }

   public static final Function1 getTransformer(TransformingSequence transformingSequence) {
      return transformingSequence.transformer;
   }

   @Override
   public Iterator iterator() {
      class TransformIterator implements Iterator, KMappedMarker {
         /**
          * The source iterator is opened when iterator() is called, giving each TransformIterator
          * its own independent position.
          */
         public final Iterator iterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();

         @Override
         public boolean hasNext() {
            return this.iterator.hasNext();
         }

         @Override
         public Object next() {
            // Any exception the transformer throws propagates straight to the caller of next, and
            // that element is consumed from the source.
            return TransformingSequence.getTransformer(TransformingSequence.this).invoke(this.iterator.next());
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }

      return (Iterator) (new TransformIterator());
   }
}
