/*
 * Binds a tabbed screen inflated into a caller's parent. It exposes a TabLayout, a divider view, a
 * FrameLayout and a ViewPager2, all found by id beneath that parent, which serves as the root.
 * inflate adds the views to parent and calls bind on that same parent. bind looks up the four
 * children in order and returns a binding only when all are present; otherwise it throws an
 * exception naming the first one missing.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uz.avtoelon.R;

public final class LayoutUserAdvertsTabsScreensBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout layoutUserAdvertsTabsScreensTabLayout;

  /**
   * Typed as a plain View, so any view class found under this id is accepted.
   */
  @NonNull
  public final View layoutUserAdvertsTabsScreensTabLayoutDividerView;

  @NonNull
  public final FrameLayout layoutUserAdvertsTabsScreensTabLayoutFrame;

  @NonNull
  public final ViewPager2 layoutUserAdvertsTabsScreensTabsViewpager;

  private LayoutUserAdvertsTabsScreensBinding(@NonNull View rootView,
      @NonNull TabLayout layoutUserAdvertsTabsScreensTabLayout,
      @NonNull View layoutUserAdvertsTabsScreensTabLayoutDividerView,
      @NonNull FrameLayout layoutUserAdvertsTabsScreensTabLayoutFrame,
      @NonNull ViewPager2 layoutUserAdvertsTabsScreensTabsViewpager) {
    this.rootView = rootView;
    this.layoutUserAdvertsTabsScreensTabLayout = layoutUserAdvertsTabsScreensTabLayout;
    this.layoutUserAdvertsTabsScreensTabLayoutDividerView = layoutUserAdvertsTabsScreensTabLayoutDividerView;
    this.layoutUserAdvertsTabsScreensTabLayoutFrame = layoutUserAdvertsTabsScreensTabLayoutFrame;
    this.layoutUserAdvertsTabsScreensTabsViewpager = layoutUserAdvertsTabsScreensTabsViewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserAdvertsTabsScreensBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check names the argument. parent is both the inflation target and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is given, the two-argument inflate attaches the layout's views to
    // parent. Its return value is not needed, and bind works from parent.
    inflater.inflate(R.layout.layout_user_adverts_tabs_screens, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutUserAdvertsTabsScreensBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is tab layout, divider, frame, then view pager. If the frame is missing, for
    // example, id holds the frame id when the break lands below, and the pager lookup never runs.
    missingId: {
      id = R.id.layout_user_adverts_tabs_screens_tab_layout;
      // The lookup result is cast to the declared type at this assignment. A view of another class
      // under the id would throw ClassCastException instead of reaching the null check.
      TabLayout layoutUserAdvertsTabsScreensTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAdvertsTabsScreensTabLayout == null) {
        break missingId;
      }

      id = R.id.layout_user_adverts_tabs_screens_tab_layout_divider_view;
      View layoutUserAdvertsTabsScreensTabLayoutDividerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAdvertsTabsScreensTabLayoutDividerView == null) {
        break missingId;
      }

      id = R.id.layout_user_adverts_tabs_screens_tab_layout_frame;
      FrameLayout layoutUserAdvertsTabsScreensTabLayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAdvertsTabsScreensTabLayoutFrame == null) {
        break missingId;
      }

      id = R.id.layout_user_adverts_tabs_screens_tabs_viewpager;
      ViewPager2 layoutUserAdvertsTabsScreensTabsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAdvertsTabsScreensTabsViewpager == null) {
        break missingId;
      }

      return new LayoutUserAdvertsTabsScreensBinding(rootView, layoutUserAdvertsTabsScreensTabLayout,
          layoutUserAdvertsTabsScreensTabLayoutDividerView, layoutUserAdvertsTabsScreensTabLayoutFrame,
          layoutUserAdvertsTabsScreensTabsViewpager);
    }
    // getResourceName returns the package:type/entry form. A missing frame therefore yields the
    // message prefix followed by the frame's full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
