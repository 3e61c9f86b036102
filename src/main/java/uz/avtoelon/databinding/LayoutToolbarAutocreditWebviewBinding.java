/*
 * Binds a toolbar layout rooted at a LinearLayout, exposing the root again as layoutToolbar along
 * with a back button image and a title text found by id. Both inflate overloads end in bind, which
 * either returns a binding with every field set or throws an exception naming the first missing
 * view.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutToolbarAutocreditWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind fills it from the root cast.
   */
  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final ImageView layoutToolbarAutocreditWebviewBackButton;

  @NonNull
  public final TextView layoutToolbarAutocreditWebviewTitle;

  private LayoutToolbarAutocreditWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutToolbar,
      @NonNull ImageView layoutToolbarAutocreditWebviewBackButton,
      @NonNull TextView layoutToolbarAutocreditWebviewTitle) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.layoutToolbarAutocreditWebviewBackButton = layoutToolbarAutocreditWebviewBackButton;
    this.layoutToolbarAutocreditWebviewTitle = layoutToolbarAutocreditWebviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarAutocreditWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no container to build layout params from, and it is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarAutocreditWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, if requested, is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar_autocredit_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarAutocreditWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the error path with id still set to the failed lookup.
    // The back button is checked before the title.
    missingId: {
      // This throws ClassCastException if the root is not a LinearLayout, and it runs before any
      // lookup.
      LinearLayout layoutToolbar = (LinearLayout) rootView;

      id = R.id.layout_toolbar_autocredit_webview_back_button;
      ImageView layoutToolbarAutocreditWebviewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarAutocreditWebviewBackButton == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_autocredit_webview_title;
      TextView layoutToolbarAutocreditWebviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarAutocreditWebviewTitle == null) {
        break missingId;
      }

      return new LayoutToolbarAutocreditWebviewBinding((LinearLayout) rootView, layoutToolbar,
          layoutToolbarAutocreditWebviewBackButton, layoutToolbarAutocreditWebviewTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing title is reported by its
    // layout_toolbar_autocredit_webview_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
