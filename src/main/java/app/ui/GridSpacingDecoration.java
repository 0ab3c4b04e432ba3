/*
 * Gives each grid cell offsets so that the grid's outer edges get the given margins and its inner
 * edges get the spacing. getItemOffsets finds the cell's column and row from the
 * GridLayoutManager's span lookup. Cells in the first row get topMargin, cells in the last item's
 * row get bottomMargin, cells starting at column 0 get leftMargin and cells ending at the last
 * column get rightMargin. Every other edge gets spacing horizontally or verticalSpacing
 * vertically.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds outer margins and spacing between grid items
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int topMargin;
    public final int bottomMargin;
    public final int leftMargin;
    public final int rightMargin;
    public final int verticalSpacing;
    public final GridLayoutManager layoutManager;

    public GridSpacingDecoration(
        GridLayoutManager layoutManager,
        int leftMargin,
        int topMargin,
        int rightMargin,
        int bottomMargin,
        int spacing,
        int verticalSpacing
    ) {
        this.layoutManager = layoutManager;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The total item count, used only to find the row of the last item.
        int childCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // A view without an adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }

        int spanCount = layoutManager.getSpanCount();
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
        // spanIndex is the column where the cell starts, and together with spanSize it decides the
        // right edge. For example, with 3 spans a cell at index 2 of size 1 reaches 3 and gets
        // rightMargin.
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        int spanRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        // The last item's row counts as the bottom row, so its cells get bottomMargin even when
        // that row is not full.
        int spanLastRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childCount - 1, spanCount);

        // Top row margin
        outRect.top = spanRow == 0 ? topMargin : verticalSpacing;

        // Bottom row margin
        outRect.bottom = spanRow == spanLastRow ? bottomMargin : verticalSpacing;

        // First column
        outRect.left = spanIndex == 0 ? leftMargin : spacing;

        // Last column
        outRect.right = spanIndex + spanSize == spanCount ? rightMargin : spacing;
    }
}
