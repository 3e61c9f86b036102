package uz.torvilio.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Visible-position lookups that work with any LayoutManager. They measure along the vertical axis
 * when it can scroll vertically and along the horizontal axis otherwise.
 */
public class RecyclerViewPositionHelper {

  /**
   * A null layout manager counts as zero items.
   */
  public static int getItemCount(RecyclerView.LayoutManager layoutManager) {
    return layoutManager == null ? 0 : layoutManager.getItemCount();
  }

  /**
   * Returns the adapter position of the first visible view. This position does not include
   * adapter changes that were dispatched after the last layout pass.
   * <p>
   * Note that, this value is not affected by layout orientation or item order traversal.
   * ItemAnimator animations do not count as a layout pass.
   * This value does not include views that were laid out by preloading regions because there
   * is not a valid position. For that reason, value may be different than what user may think
   * first visible view is.
   * <p>
   * If RecyclerView has item decorations that will offset the views, this method may return
   * a value that is not really visible to the user.
   * <p>
   * Note that this method will always return the first visible view which is different than
   * the first child in the interval even when the laid view interval does not match the
   * existing views in the RecyclerView. Some of the existing Views in the RecyclerView might
   * be out of bounds but not yet recycled because of their
   * {@link RecyclerView.ViewHolder ViewHolder's}
   * state. These views are ignored in the return value of this method even if they are laid
   * out.
   *
   * @param rv the root {@link  RecyclerView} object
   * @return Adapter position of the first visible view or
   * {@link RecyclerView#NO_POSITION} if there aren't any visible
   * items
   */
  public static int findFirstVisibleItemPosition(RecyclerView rv) {
    // Requires rv to have a layout manager. Unlike getItemCount, there is no null check here.
    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
    // With completelyVisible false, the first child that overlaps the visible area is returned.
    // With no children the range 0..0 is empty and the result is NO_POSITION.
    View child = findOneVisibleChild(layoutManager, 0, layoutManager.getChildCount(), false,
        true);
    return child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
  }

  /**
   * Returns the adapter position of the first fully visible view. This position does not include
   * adapter changes that were dispatched after the last layout pass.
   * it return the first child that is laid out entirely into the
   * visible area of RecyclerView.
   * <p>
   * Note that bounds check is only performed in the current orientation. That means, if
   * LayoutManager is horizontal, it will only check the view's left and right edges; if it is
   * vertical, it will only check the view's top and bottom edges.
   * <p>
   * Note that, this value is not affected by layout orientation or item order traversal.
   * ItemAnimator animations do not count as a layout pass.
   * This value does not include views that were laid out by preloading regions because there
   * is not a valid position. For that reason, value may be different than what user may think
   * first visible view is.
   * <p>
   * If RecyclerView has item decorations that will offset the views, this method may return
   * a value that is not really visible to the user.
   * <p>
   * Note that this method will always return the first visible view which is different than
   * the first child in the interval even when the laid view interval does not match the
   * existing views in the RecyclerView. Some of the existing Views in the RecyclerView might
   * be out of bounds but not yet recycled because of their
   * {@link RecyclerView.ViewHolder ViewHolder's}
   * state. These views are ignored in the return value of this method even if they are laid
   * out.
   *
   * @param rv the root {@link RecyclerView} object
   * @return Adapter position of the first fully visible view or
   * {@link RecyclerView#NO_POSITION} if there aren't any fully visible
   * items
   */
  public static int findFirstCompletelyVisibleItemPosition(RecyclerView rv) {
    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
    int childCount = layoutManager.getChildCount();

    View child = findOneVisibleChild(layoutManager, 0, childCount, true, false);
    return child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
  }

  /**
   * Returns the adapter position of the last visible view. This position does not include
   * adapter changes that were dispatched after the last layout pass.
   * <p>
   * Note that, this value is not affected by layout orientation or item order traversal.
   * ItemAnimator animations do not count as a layout pass.
   * This value does not include views that were laid out by preloading regions because there
   * is not a valid position.
   * <p>
   * If RecyclerView has item decorations that will offset the views, this method may return
   * a value that is not really visible to the user.
   * <p>
   * Note that this method will always return the last visible view which is different than
   * the last child in the interval even when the laid view interval does not match the
   * existing views in the RecyclerView. Some of the existing Views in the RecyclerView might
   * be out of bounds but not yet recycled because of their
   * {@link RecyclerView.ViewHolder ViewHolder's}
   * state. These views are ignored in the return value of this method even if they are laid
   * out.
   *
   * @param rv the root {@link  RecyclerView} object
   * @return Adapter position of the last visible view or
   * {@link RecyclerView#NO_POSITION} if there aren't any visible
   * items
   */
  public static int findLastVisibleItemPosition(RecyclerView rv) {
    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
    // Walks from the last child down to index 0; toIndex -1 is exclusive. With no children both
    // bounds are -1 and nothing is visited.
    View child = findOneVisibleChild(layoutManager, layoutManager.getChildCount() - 1, -1, false,
        true);
    return child != null ? rv.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
  }

  /**
   * Returns the adapter position of the last fully visible view. This position does not include
   * adapter changes that were dispatched after the last layout pass.
   * it return the last child that is laid out entirely into the
   * visible area of RecyclerView.
   * <p>
   * Note that bounds check is only performed in the current orientation. That means, if
   * LayoutManager is horizontal, it will only check the view's left and right edges; if it is
   * vertical, it will only check the view's top and bottom edges.
   * <p>
   * Note that, this value is not affected by layout orientation or item order traversal.
   * ItemAnimator animations do not count as a layout pass.
   * This value does not include views that were laid out by preloading regions because there
   * is not a valid position. For that reason, value may be different than what user may think
   * last visible view is.
   * <p>
   * If RecyclerView has item decorations that will offset the views, this method may return
   * a value that is not really visible to the user.
   * <p>
   * Note that this method will always return the last visible view which is different than
   * the last child in the interval even when the laid view interval does not match the
   * existing views in the RecyclerView. Some of the existing Views in the RecyclerView might
   * be out of bounds but not yet recycled because of their
   * {@link RecyclerView.ViewHolder ViewHolder's}
   * state. These views are ignored in the return value of this method even if they are laid
   * out.
   *
   * @param rv the root {@link RecyclerView} object
   * @return Adapter position of the last fully visible view or
   * {@link RecyclerView#NO_POSITION} if there aren't any fully visible
   * items
   */
  public static int findLastCompletelyVisibleItemPosition(RecyclerView rv) {
    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

    View child = findOneVisibleChild(layoutManager, layoutManager.getChildCount() - 1, -1, true,
        false);
    return child != null ? rv.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
  }


  /**
   * Scans children from fromIndex toward toIndex, with toIndex exclusive, in whichever direction
   * that implies. acceptPartiallyVisible only matters when completelyVisible is true. It then
   * makes the first partly visible child the fallback when no child fits fully.
   */
  static View findOneVisibleChild(RecyclerView.LayoutManager llm,
      int fromIndex, int toIndex, boolean completelyVisible,
      boolean acceptPartiallyVisible) {
    final OrientationHelper helper;
    // A manager that scrolls in neither direction is measured horizontally.
    if (llm.canScrollVertically()) {
      helper = OrientationHelper.createVerticalHelper(llm);
    } else {
      helper = OrientationHelper.createHorizontalHelper(llm);
    }

    // Bounds exclude padding, and child edges include decorations. With start 0 and end 1000, a
    // child at 900..1100 is partly visible and one at 0..1000 is fully visible.
    final int start = helper.getStartAfterPadding();
    final int end = helper.getEndAfterPadding();
    final int next = toIndex > fromIndex ? 1 : -1;
    View partiallyVisible = null;
    for (int i = fromIndex; i != toIndex; i += next) {
      final View child = llm.getChildAt(i);
      final int childStart = helper.getDecoratedStart(child);
      final int childEnd = helper.getDecoratedEnd(child);
      // Strict comparisons: a child that only touches an edge, such as ending exactly at start,
      // counts as not visible.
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
    return partiallyVisible;
  }
}
