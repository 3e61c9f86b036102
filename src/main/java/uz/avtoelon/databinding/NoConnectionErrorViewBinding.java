/*
 * Binds the no-connection error layout, a LinearLayout root holding a repeat button, to typed
 * fields. Both inflate variants create the view and pass it to bind, which fails at once if the
 * button is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class NoConnectionErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noConnectionErrorViewRepeatButton;

  private NoConnectionErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button noConnectionErrorViewRepeatButton) {
    this.rootView = rootView;
    this.noConnectionErrorViewRepeatButton = noConnectionErrorViewRepeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view that takes no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, but parent is still passed
    // so the root gets layout parameters from it; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.no_connection_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_connection_error_view_repeat_button;
      Button noConnectionErrorViewRepeatButton = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionErrorViewRepeatButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new NoConnectionErrorViewBinding((LinearLayout) rootView,
          noConnectionErrorViewRepeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
