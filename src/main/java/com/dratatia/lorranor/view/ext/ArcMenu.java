/*
 * Places one image button per item on an arc centred on a given view, inside a shared overlay
 * layout, and tells the listener which item was tapped or that the menu was cancelled. show first
 * clears the overlay, converts window positions into the overlay's own frame, then adds the
 * buttons and installs the outside-tap hook. dismiss empties the overlay and removes that hook.
 * The Builder collects items, angle and listener and binds them to an overlay only at build time.
 */
package com.dratatia.lorranor.view.ext;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.menu.ArcMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A menu whose items open on an arc above a view (a soundscape bubble), shown in an
 * ArcMenuInterceptLayout. The angle is the spacing between neighbouring items, in degrees.
 */
public class ArcMenu {

    public interface Listener {
        void onItemClick(ArcMenu arcMenu, View bubble, int itemId);

        void onCancel(View bubble);
    }

    public final List<ArcMenuItem> items;
    public final double angle;
    public final Listener listener;
    public final ArcMenuInterceptLayout layout;

    public ArcMenu(List<ArcMenuItem> items, double angle, Listener listener, ArcMenuInterceptLayout layout) {
        this.items = items;
        this.angle = angle;
        this.listener = listener;
        this.layout = layout;
    }

    /**
     * Opens the items around the centre of the view, size pixels away from it.
     */
    public void show(final View bubble, int size) {
        // Clearing first removes the buttons of any earlier show, including those of another menu
        // on the same overlay, because removeAllViews drops every child.
        dismiss();
        int[] layoutPosition = new int[2];
        int[] bubblePosition = new int[2];
        layout.getLocationInWindow(layoutPosition);
        bubble.getLocationInWindow(bubblePosition);
        // Both positions are window coordinates, so subtracting the overlay's position gives the
        // bubble centre in the overlay's frame, which the margins below are measured from.
        float centerX = bubblePosition[0] - layoutPosition[0] + bubble.getWidth() / 2f;
        float centerY = bubblePosition[1] - layoutPosition[1] + bubble.getHeight() / 2f;
        // Items are half the radius wide, with a minimum of one pixel so a size of 0 or 1 still
        // gives a valid layout size.
        int itemSize = Math.max(size / 2, 1);
        // Centres the fan on straight up (-90 degrees, because screen y grows downward). For
        // example, 3 items at angle 40 start at -130 and land at -130, -90 and -50.
        double first = -90 - angle * (items.size() - 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            final ArcMenuItem item = items.get(i);
            double radians = Math.toRadians(first + angle * i);
            ImageButton button = new ImageButton(layout.getContext());
            button.setImageResource(item.iconResId);
            button.setBackground(null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
            // Puts the button's centre on the circle of radius size; subtracting half the item
            // size turns that centre into the top-left corner that the margins need.
            params.leftMargin = (int) (centerX + size * Math.cos(radians) - itemSize / 2f);
            params.topMargin = (int) (centerY + size * Math.sin(radians) - itemSize / 2f);
            button.setOnClickListener(v -> {
                dismiss();
                listener.onItemClick(ArcMenu.this, bubble, item.id);
            });
            layout.addView(button, params);
        }
        // Set after the buttons are added, so that a tap beside them, which the overlay reports,
        // dismisses the menu and reports a cancel for this bubble.
        layout.outsideTapListener = () -> {
            dismiss();
            listener.onCancel(bubble);
        };
    }

    public void dismiss() {
        layout.removeAllViews();
        layout.outsideTapListener = null;
    }

    public static class Builder {
        private final List<ArcMenuItem> items = new ArrayList<>();
        private double angle;
        private Listener listener;

        public Builder addItems(ArcMenuItem... newItems) {
            items.addAll(Arrays.asList(newItems));
            return this;
        }

        public Builder setAngle(double angle) {
            this.angle = angle;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The builder's own list is passed in, so items added later through this builder also
         * appear in a menu already built.
         */
        public ArcMenu build(ArcMenuInterceptLayout layout) {
            return new ArcMenu(items, angle, listener, layout);
        }
    }
}
