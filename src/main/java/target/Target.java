/*
 * Declares the callbacks a load drives on its destination: start, failure, ready resource,
 * clearing, size reporting through SizeReadyCallback, and storing the associated request.
 */
package target;

import android.graphics.drawable.Drawable;

import v2.i_2;

public interface Target extends i_2 {
   void onLoadStarted(Drawable placeholder);

   void onLoadFailed(Drawable errorDrawable);

   void onResourceReady(Object resource, a3.b_2 transition);

   void onLoadCleared(Drawable placeholder);

   void getSize(SizeReadyCallback cb);

   void removeSizeCallback(SizeReadyCallback cb);

   void setRequest(y2.c_2 request);

   y2.c_2 getRequest();
}
