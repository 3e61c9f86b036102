/*
 * Binds a ConstraintLayout root and four descendants, an ImageView, a Button and two TextViews,
 * from the fragment_web_view_no_connection_error layout. The inflate overloads inflate that layout
 * and delegate to bind. bind resolves the four ids in order and returns an instance only when all
 * four are found. Otherwise it throws a NullPointerException naming the first missing one.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

/**
 * The binding's root is a ConstraintLayout, so getRoot returns that type and bind casts to it.
 */
public final class FragmentWebViewNoConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentWebViewNoConnectionErrorIcon;

  @NonNull
  public final Button fragmentWebViewNoConnectionErrorRetryButton;

  @NonNull
  public final TextView fragmentWebViewNoConnectionErrorText;

  @NonNull
  public final TextView fragmentWebViewNoConnectionErrorTitle;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private FragmentWebViewNoConnectionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentWebViewNoConnectionErrorIcon,
      @NonNull Button fragmentWebViewNoConnectionErrorRetryButton,
      @NonNull TextView fragmentWebViewNoConnectionErrorText,
      @NonNull TextView fragmentWebViewNoConnectionErrorTitle) {
    this.rootView = rootView;
    this.fragmentWebViewNoConnectionErrorIcon = fragmentWebViewNoConnectionErrorIcon;
    this.fragmentWebViewNoConnectionErrorRetryButton = fragmentWebViewNoConnectionErrorRetryButton;
    this.fragmentWebViewNoConnectionErrorText = fragmentWebViewNoConnectionErrorText;
    this.fragmentWebViewNoConnectionErrorTitle = fragmentWebViewNoConnectionErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewNoConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout parameters from the XML are not applied, so the
    // container that later receives getRoot() must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewNoConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to LayoutInflater, so the call returns the layout root
    // rather than parent. Attaching happens in the next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_web_view_no_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewNoConnectionErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the failed view's id. The order is
    // icon, retry button, text, title, and the first gap in that order is the one reported.
    missingId: {
      id = R.id.fragment_web_view_no_connection_error_icon;
      // findChildViewById searches below rootView and returns null for an id it cannot find. A
      // view of another class fails this assignment with ClassCastException.
      ImageView fragmentWebViewNoConnectionErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewNoConnectionErrorIcon == null) {
        break missingId;
      }

      id = R.id.fragment_web_view_no_connection_error_retry_button;
      Button fragmentWebViewNoConnectionErrorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewNoConnectionErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.fragment_web_view_no_connection_error_text;
      TextView fragmentWebViewNoConnectionErrorText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewNoConnectionErrorText == null) {
        break missingId;
      }

      id = R.id.fragment_web_view_no_connection_error_title;
      TextView fragmentWebViewNoConnectionErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewNoConnectionErrorTitle == null) {
        break missingId;
      }

      // Runs after all four checks. The cast throws ClassCastException if the inflated or passed
      // root is not a ConstraintLayout.
      return new FragmentWebViewNoConnectionErrorBinding((ConstraintLayout) rootView,
          fragmentWebViewNoConnectionErrorIcon, fragmentWebViewNoConnectionErrorRetryButton,
          fragmentWebViewNoConnectionErrorText, fragmentWebViewNoConnectionErrorTitle);
    }
    // getResourceName turns the int id back into its package:type/entry name; a missing title, for
    // example, yields a message ending in id/fragment_web_view_no_connection_error_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
