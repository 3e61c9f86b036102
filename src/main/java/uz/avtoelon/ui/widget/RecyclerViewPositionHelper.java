/*
 * Finds the adapter positions of the first or last visible, or completely visible, item for any
 * LayoutManager. It scans the attached children against the padded start and end of the scrolling
 * axis. The four public methods differ only in scan direction and in the two flags passed to
 * findOneVisibleChild. Each returns RecyclerView.NO_POSITION when no child qualifies.
 */
package uz.avtoelon.ui.widget;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPositionHelper {

    public static int getItemCount(RecyclerView.LayoutManager layoutManager) {
        // A missing layout manager counts as zero items.
        if (layoutManager == null) return 0;

        return layoutManager.getItemCount();
    }

    public static int findFirstVisibleItemPosition(RecyclerView recyclerView) {
        // The four finders dereference the layout manager directly, so the RecyclerView must have
        // one set.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Forward scan with completelyVisible false, so the first child overlapping the visible
        // area is returned.
        View child = findOneVisibleChild(layoutManager, 0, layoutManager.getChildCount(), false, true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public static int findFirstCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a fully visible child is accepted. If every child is clipped, the result is
        // NO_POSITION.
        View child = findOneVisibleChild(layoutManager, 0, layoutManager.getChildCount(), true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public static int findLastVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Backward scan from the last attached child down to index 0; -1 is the exclusive stop.
        View child = findOneVisibleChild(layoutManager, layoutManager.getChildCount() - 1, -1, false, true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public static int findLastCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View child = findOneVisibleChild(layoutManager, layoutManager.getChildCount() - 1, -1, true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    @Nullable
    static View findOneVisibleChild(RecyclerView.LayoutManager layoutManager,
                                    int fromIndex, final int toIndex, boolean completelyVisible,
                                    boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        // Layout managers that cannot scroll vertically are measured along the horizontal axis.
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // The step follows the scan direction. With no children the range is empty (0 to 0
        // forward, -1 to -1 backward), the loop never runs, and null is returned.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Overlap test. Example: with start 0 and end 1000, a child at 950..1100 overlaps
            // because 950 < 1000 and 1100 > 0. It is not complete, because 1100 > 1000.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        // Null unless a partly visible fallback was recorded.
        return partiallyVisible;
    }
}
