package com.dratatia.lorranor.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

import app.util.AppUtils;

/**
 * Touch feedback in the shape of a view: a ripple of the colour at the given alpha (0 to 1),
 * masked by the shape inset from the view's edges.
 */
public final class ShapeDrawables {

    public enum ShapeType {OVAL, RECTANGLE}

    private ShapeDrawables() {
    }

    public static Drawable createDrawable(ShapeType type, int color, float alpha, int left, int top, int right, int bottom) {
        ShapeDrawable mask = new ShapeDrawable(type == ShapeType.OVAL ? new OvalShape() : new RectShape());
        Drawable insetMask = new InsetDrawable(mask, left, top, right, bottom);
        return new RippleDrawable(ColorStateList.valueOf(AppUtils.withAlpha(color, alpha)), null, insetMask);
    }
}
