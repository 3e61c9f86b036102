/*
 * App bar behavior that aligns fling velocity with the last scroll direction and, on downward
 * flings over a RecyclerView, decides whether the fling counts as consumed. onNestedPreScroll
 * records the direction of the latest drag in isPositive. onNestedFling then reads that flag, so a
 * pre-scroll must come before the fling for the sign to be meaningful.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the app bar from expanding on a downward fling while the list's first visible item
 * is past position {@value #TOP_CHILD_FLING_THRESHOLD}.
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 2;

    /**
     * True when the last pre-scroll moved content upward (dy > 0); it starts false.
     */
    private boolean isPositive;

    public FlingBehavior() {
        super();

    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        float finalVelocityY = velocityY;
        // The velocity sign is forced to match the last drag. For example, velocityY 800 after a
        // drag with dy -5 becomes -800, which the next step treats as a downward fling.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            finalVelocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && finalVelocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstChild = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // Example: if the first attached child is at adapter position 3, consumed is true and
            // the app bar does not expand; at position 2 or less, consumed is false.
            consumed = firstChild > TOP_CHILD_FLING_THRESHOLD;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, finalVelocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        isPositive = dy > 0;
    }
}
