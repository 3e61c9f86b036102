/*
 * Binds the ConstraintLayout root of fragment_web_view_the_rest_errors and four descendants of it:
 * an ImageView, a Button and two TextViews. The inflate overloads create the hierarchy and pass
 * its root to bind. bind checks the four ids in sequence and either builds the instance or throws,
 * naming the first id it could not find. The field names use a shorter prefix than the layout
 * name, matching the ids declared inside the layout rather than the layout file name.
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

public final class FragmentWebViewTheRestErrorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentWebViewRestErrorIcon;

  @NonNull
  public final Button fragmentWebViewRestErrorRetryButton;

  @NonNull
  public final TextView fragmentWebViewRestErrorText;

  @NonNull
  public final TextView fragmentWebViewRestErrorTitle;

  /**
   * Private, so the only route to an instance is bind, after its null checks.
   */
  private FragmentWebViewTheRestErrorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentWebViewRestErrorIcon,
      @NonNull Button fragmentWebViewRestErrorRetryButton,
      @NonNull TextView fragmentWebViewRestErrorText,
      @NonNull TextView fragmentWebViewRestErrorTitle) {
    this.rootView = rootView;
    this.fragmentWebViewRestErrorIcon = fragmentWebViewRestErrorIcon;
    this.fragmentWebViewRestErrorRetryButton = fragmentWebViewRestErrorRetryButton;
    this.fragmentWebViewRestErrorText = fragmentWebViewRestErrorText;
    this.fragmentWebViewRestErrorTitle = fragmentWebViewRestErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewTheRestErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root's XML layout parameters unapplied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewTheRestErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the layout root, which bind needs. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_web_view_the_rest_errors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewTheRestErrorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned ahead of each lookup, so when the block is left by break, id identifies the
    // first view that was missing, in the order icon, retry button, text, title.
    missingId: {
      id = R.id.fragment_web_view_rest_error_icon;
      ImageView fragmentWebViewRestErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewRestErrorIcon == null) {
        break missingId;
      }

      id = R.id.fragment_web_view_rest_error_retry_button;
      Button fragmentWebViewRestErrorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewRestErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.fragment_web_view_rest_error_text;
      TextView fragmentWebViewRestErrorText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewRestErrorText == null) {
        break missingId;
      }

      id = R.id.fragment_web_view_rest_error_title;
      TextView fragmentWebViewRestErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebViewRestErrorTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast fails with ClassCastException unless
      // rootView is a ConstraintLayout.
      return new FragmentWebViewTheRestErrorsBinding((ConstraintLayout) rootView,
          fragmentWebViewRestErrorIcon, fragmentWebViewRestErrorRetryButton,
          fragmentWebViewRestErrorText, fragmentWebViewRestErrorTitle);
    }
    // Builds the exception message from the resource name of the id still held in id, such as one
    // ending in id/fragment_web_view_rest_error_icon when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
