/*
 * Gives every grid cell the same pixel inset, converted once from dp at construction.
 */
package com.syridex.Algerie;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid cells: half the spacing on each side of a cell makes the full spacing between two.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        // With 8 dp at density 1.5: 8 × 1.5 / 2 = 6 px per side. Rounding applies to the half, so
        // 3 dp at density 1 gives 2 px and a 4 px gap.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cells along the grid's outer edges get only this half spacing on that side.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }

}
