/*
 * Hides a FloatingActionButton when the content in its CoordinatorLayout scrolls down and shows it
 * again when it scrolls up.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * {@link CoordinatorLayout.Behavior} для {@link FloatingActionButton}, который скрывает FAB при прокрутке вниз
 * и показывает его при прокрутке вверх.
 */
public class ScrollAwareFabBehavior
        extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create this behavior from a
     * layout_behavior attribute; both arguments are unused.
     */
    public ScrollAwareFabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        // Claims only purely vertical nested scrolls; any other axis value, including vertical
        // combined with horizontal, is left to the superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               FloatingActionButton child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed means the content moved toward its end. The FAB is then made
        // INVISIBLE directly, while scrolling back brings it back through show().
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.setVisibility(View.INVISIBLE);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }
}
