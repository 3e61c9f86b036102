/*
 * Binds the bottom navigation hint layout, a FrameLayout root with one TextView. The field and the
 * id carry the badge name, and it is the same id the badge binding uses, so both bindings search
 * for that id, each in its own layout.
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

public final class LayoutBottomNavigationViewHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The text view found under the hint layout root by the id
   * layout_bottom_navigation_view_badge_text_view.
   */
  @NonNull
  public final TextView layoutBottomNavigationViewBadgeTextView;

  private LayoutBottomNavigationViewHintBinding(@NonNull FrameLayout rootView,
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
  public static LayoutBottomNavigationViewHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationViewHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_navigation_view_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationViewHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break always leaves id as the badge text view id, so the message
    // names that id.
    missingId: {
      id = R.id.layout_bottom_navigation_view_badge_text_view;
      TextView layoutBottomNavigationViewBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigationViewBadgeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the hint layout's root is not a FrameLayout.
      return new LayoutBottomNavigationViewHintBinding((FrameLayout) rootView,
          layoutBottomNavigationViewBadgeTextView);
    }
    // Readable package:id/entry name of the missing id, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
