/*
 * Binds the activity_main layout: a bottom navigation view, the LinearLayout containing it and a
 * FrameLayout view container, all under a CoordinatorLayout root. inflate creates the tree and
 * hands it to bind. bind resolves the three ids in turn and constructs the binding only when all
 * three are present; otherwise it throws a NullPointerException with the missing id's resource
 * name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.navigation.view.DefaultAvtoelonBottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DefaultAvtoelonBottomNavigationView activityMainBottomNavigationView;

  @NonNull
  public final LinearLayout activityMainBottomNavigationViewContainer;

  @NonNull
  public final FrameLayout activityMainViewContainer;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DefaultAvtoelonBottomNavigationView activityMainBottomNavigationView,
      @NonNull LinearLayout activityMainBottomNavigationViewContainer,
      @NonNull FrameLayout activityMainViewContainer) {
    this.rootView = rootView;
    this.activityMainBottomNavigationView = activityMainBottomNavigationView;
    this.activityMainBottomNavigationViewContainer = activityMainBottomNavigationViewContainer;
    this.activityMainViewContainer = activityMainViewContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater in every case and attaches with addView only when asked, so a
   * null parent combined with attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Checks run navigation view, then its container, then the view container; if both the
    // navigation view and the view container are missing, only the navigation view's id is
    // reported.
    missingId: {
      id = R.id.activity_main_bottom_navigation_view;
      DefaultAvtoelonBottomNavigationView activityMainBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.activity_main_bottom_navigation_view_container;
      LinearLayout activityMainBottomNavigationViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomNavigationViewContainer == null) {
        break missingId;
      }

      id = R.id.activity_main_view_container;
      FrameLayout activityMainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainViewContainer == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the root is a CoordinatorLayout, even when
      // all three children were found.
      return new ActivityMainBinding((CoordinatorLayout) rootView,
          activityMainBottomNavigationView, activityMainBottomNavigationViewContainer,
          activityMainViewContainer);
    }
    // id still holds the failing lookup's id, for example activity_main_view_container when only
    // that view is absent, and getResourceName turns it into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
