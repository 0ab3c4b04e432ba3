/*
 * Receives a target's width and height; SizedTarget calls it synchronously from getSize with its
 * fixed values.
 */
package target;

public interface SizeReadyCallback {
   void onSizeReady(int width, int height);
}
