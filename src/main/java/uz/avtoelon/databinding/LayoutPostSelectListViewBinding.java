/*
 * Gives typed access to a select-list block: a LinearLayout root with a title and an options
 * container. The container is the project's own SelectListChoicesWidget view. inflate builds the
 * layout and passes its root to bind. bind finds the container and then the title, and throws with
 * the resource name of the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist.SelectListChoicesWidget;

public final class LayoutPostSelectListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectListChoicesWidget layoutPostSelectListViewOptionsContainer;

  @NonNull
  public final TextView layoutPostSelectListViewTitle;

  private LayoutPostSelectListViewBinding(@NonNull LinearLayout rootView,
      @NonNull SelectListChoicesWidget layoutPostSelectListViewOptionsContainer,
      @NonNull TextView layoutPostSelectListViewTitle) {
    this.rootView = rootView;
    this.layoutPostSelectListViewOptionsContainer = layoutPostSelectListViewOptionsContainer;
    this.layoutPostSelectListViewTitle = layoutPostSelectListViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostSelectListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostSelectListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the optional addView below attaches the view.
    View root = inflater.inflate(R.layout.layout_post_select_list_view, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostSelectListViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_post_select_list_view_options_container;
      // The assignment fixes the expected type, so a plain view carrying this id throws
      // ClassCastException here rather than the missing-view error.
      SelectListChoicesWidget layoutPostSelectListViewOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostSelectListViewOptionsContainer == null) {
        // With the container absent, id keeps R.id.layout_post_select_list_view_options_container,
        // and the title lookup is skipped.
        break missingId;
      }

      id = R.id.layout_post_select_list_view_title;
      TextView layoutPostSelectListViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostSelectListViewTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found.
      return new LayoutPostSelectListViewBinding((LinearLayout) rootView,
          layoutPostSelectListViewOptionsContainer, layoutPostSelectListViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
