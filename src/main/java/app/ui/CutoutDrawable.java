/*
 * Draws one drawable with the shape of another punched out of it. create takes a two-layer
 * LayerDrawable and uses the reverse flag to pick which layer cuts and which is shown. It also
 * copies the cutting layer's insets onto the new drawable. draw paints the cutting drawable into
 * an offscreen layer, then paints the shown drawable into a nested layer whose paint uses SRC_OUT.
 * When that nested layer is merged back, the shown drawable survives only where the cutter left no
 * alpha.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Shows one drawable cutout of another one
 */

public class CutoutDrawable extends LayerDrawable {

    public static final Map cache = new ArrayMap();

    /**
     * Mirrors the drawable's current bounds for saveLayer, and stays empty until onBoundsChange
     * runs.
     */
    public final RectF bounds = new RectF();
    public final Paint paint;
    public final Drawable first;
    public final Drawable second;

    public CutoutDrawable(Drawable first, Drawable second) {
        super(new Drawable[]{
            first,
            second
        });

        this.first = first;
        this.second = second;

        paint = new Paint();
        // With SRC_OUT the merged result is second times one minus first's alpha, so first's
        // pixels vanish and leave their shape as a hole in second.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    /**
     * Cutout accepts only layer drawables
     * @param layer layer drawable with two items
     * @param reverse if reverse is true, first layer cuts the second layer,
     *                if reverse is false, second layer cuts the first layer
     * @return extended layer drawable with cutout
     */
    public static CutoutDrawable create(LayerDrawable layer, boolean reverse) {
        // Exactly two layers are needed because the cutting and shown drawables are taken by index
        // 0 and 1.
        if (layer.getNumberOfLayers() != 2) {
            throw new IllegalArgumentException("LayerDrawable must have exactly two items");
        }

        // With reverse false, layer 1 becomes first (the cutter) and layer 0 becomes second, so
        // layer 1's shape is cut out of layer 0. reverse swaps the two.
        int top = reverse ? 0 : 1;
        int bottom = reverse ? 1 : 0;

        Drawable first = layer.getDrawable(top);
        Drawable second = layer.getDrawable(bottom);

        CutoutDrawable cutout = new CutoutDrawable(first, second);
        // The insets come from the source layer at index top, which is the cutting drawable, and
        // go onto layer 0, which holds that same drawable.
        cutout.setInsets(
            layer.getLayerInsetLeft(top),
            layer.getLayerInsetTop(top),
            layer.getLayerInsetRight(top),
            layer.getLayerInsetBottom(top)
        );

        return cutout;
    }

    public void setInsets(int left, int top, int right, int bottom) {
        // Layer 0 is first as passed to the constructor, so only the cutter's insets can be set
        // this way.
        setLayerInset(0, left, top, right, bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The outer layer isolates the compositing, so SRC_OUT acts only on these two drawables
        // and not on what is already on the canvas.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        first.draw(canvas);

        canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);
        second.draw(canvas);
        // This restore merges second onto first with SRC_OUT, and the final restore then draws the
        // combined result normally.
        canvas.restore();

        canvas.restore();
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);

        // saveLayer in draw uses this rectangle, so it must be kept up to date on every bounds
        // change.
        this.bounds.set(bounds);
    }
}
