/*
 * Implements a DataStore corruption handler that never recovers: it rethrows the
 * CorruptionException it receives, unchanged and undeclared. The failure therefore reaches whoever
 * triggered the read, rather than the stored data being replaced.
 */
package datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

public final class RethrowingCorruptionHandler implements CorruptionHandler {
   @Override
   public Object handleCorruption(CorruptionException exception, Continuation continuation) {
      try {
         throw exception;
      } catch (Throwable thrown) {
         // The generic helper lets the checked exception leave a method that does not declare it;
         // the throw inside it ends the call, so this throw is never reached.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
