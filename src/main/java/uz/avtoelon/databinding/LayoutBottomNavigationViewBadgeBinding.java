/*
 * Binds the bottom navigation badge layout, a FrameLayout root with one TextView found by id. Both
 * inflate overloads feed bind, which throws a NullPointerException naming that id if the text view
 * is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutBottomNavigationViewBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view this binding holds; bind finds it under the root during binding.
   */
  @NonNull
  public final TextView layoutBottomNavigationViewBadgeTextView;

  private LayoutBottomNavigationViewBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView layoutBottomNavigationViewBadgeTextView) {
    this.rootView = rootView;
    this.layoutBottomNavigationViewBadgeTextView = layoutBottomNavigationViewBadgeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavigationViewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; addView attaches afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_navigation_view_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationViewBadgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, any break leaves id as the badge text view id, so the thrown message
    // always names that view.
    missingId: {
      id = R.id.layout_bottom_navigation_view_badge_text_view;
      TextView layoutBottomNavigationViewBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigationViewBadgeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutBottomNavigationViewBadgeBinding((FrameLayout) rootView,
          layoutBottomNavigationViewBadgeTextView);
    }
    // Readable package:id/entry name of the id, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
