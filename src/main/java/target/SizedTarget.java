/*
 * Provides a base target whose size is fixed at construction. getSize answers the callback
 * immediately, and removeSizeCallback does nothing because nothing is ever pending. The lifecycle
 * hooks are left empty, so subclasses override only the ones they need. The request field simply
 * holds whatever setRequest last stored.
 */
package target;

import android.graphics.drawable.Drawable;

import c3.k_2;

public abstract class SizedTarget implements Target {
   public final int width;
   public final int height;
   public y2.c_2 request;

   public SizedTarget() {
      // Passes Integer.MIN_VALUE for both dimensions, which must still pass the check in the
      // two-argument constructor.
      this(Integer.MIN_VALUE, Integer.MIN_VALUE);
   }

   public SizedTarget(int width, int height) {
      // When k_2.r rejects the pair, construction throws IllegalArgumentException naming both
      // values, and the fields are never set.
      if (!k_2.r(width, height)) {
         throw new IllegalArgumentException(
            "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height
         );
      } else {
         this.width = width;
         this.height = height;
      }
   }

   @Override
   public void a() {
   }

   @Override
   public void onLoadStarted(Drawable placeholder) {
   }

   @Override
   public void onLoadFailed(Drawable errorDrawable) {
   }

   @Override
   public final void setRequest(y2.c_2 request) {
      this.request = request;
   }

   @Override
   public final y2.c_2 getRequest() {
      return this.request;
   }

   @Override
   public final void getSize(SizeReadyCallback cb) {
      cb.onSizeReady(this.width, this.height);
   }

   @Override
   public final void removeSizeCallback(SizeReadyCallback cb) {
   }

   @Override
   public void b() {
   }

   @Override
   public void k() {
   }
}
