/*
 * Wraps a success layout whose root is a ConstraintLayout and exposes its close icon, success
 * button, success icon and title as typed fields. Both inflate overloads lead into bind, which
 * finds each child by id and passes the results to the private constructor, so every field is set
 * before the object exists. If a child is missing, or the root is of another type, bind throws
 * instead of returning a partial binding.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSuccessAdvertProlongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton layoutSuccessAdvertProlongCloseIcon;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than from
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutSuccessAdvertProlongContainer;

  @NonNull
  public final Button layoutSuccessAdvertProlongSuccessBtn;

  @NonNull
  public final ImageView layoutSuccessAdvertProlongSuccessIcon;

  @NonNull
  public final TextView layoutSuccessAdvertProlongSuccessTitle;

  private LayoutSuccessAdvertProlongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton layoutSuccessAdvertProlongCloseIcon,
      @NonNull ConstraintLayout layoutSuccessAdvertProlongContainer,
      @NonNull Button layoutSuccessAdvertProlongSuccessBtn,
      @NonNull ImageView layoutSuccessAdvertProlongSuccessIcon,
      @NonNull TextView layoutSuccessAdvertProlongSuccessTitle) {
    this.rootView = rootView;
    this.layoutSuccessAdvertProlongCloseIcon = layoutSuccessAdvertProlongCloseIcon;
    this.layoutSuccessAdvertProlongContainer = layoutSuccessAdvertProlongContainer;
    this.layoutSuccessAdvertProlongSuccessBtn = layoutSuccessAdvertProlongSuccessBtn;
    this.layoutSuccessAdvertProlongSuccessIcon = layoutSuccessAdvertProlongSuccessIcon;
    this.layoutSuccessAdvertProlongSuccessTitle = layoutSuccessAdvertProlongSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuccessAdvertProlongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuccessAdvertProlongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the addView
    // below does the attaching. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_success_advert_prolong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuccessAdvertProlongBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return with id still holding the lookup that failed. The order is
    // close icon, success button, success icon, then title, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.layout_success_advert_prolong_close_icon;
      ImageButton layoutSuccessAdvertProlongCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessAdvertProlongCloseIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the close icon
      // lookup has already run.
      ConstraintLayout layoutSuccessAdvertProlongContainer = (ConstraintLayout) rootView;

      id = R.id.layout_success_advert_prolong_success_btn;
      Button layoutSuccessAdvertProlongSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessAdvertProlongSuccessBtn == null) {
        break missingId;
      }

      id = R.id.layout_success_advert_prolong_success_icon;
      ImageView layoutSuccessAdvertProlongSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessAdvertProlongSuccessIcon == null) {
        break missingId;
      }

      id = R.id.layout_success_advert_prolong_success_title;
      TextView layoutSuccessAdvertProlongSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessAdvertProlongSuccessTitle == null) {
        break missingId;
      }

      return new LayoutSuccessAdvertProlongBinding((ConstraintLayout) rootView,
          layoutSuccessAdvertProlongCloseIcon, layoutSuccessAdvertProlongContainer,
          layoutSuccessAdvertProlongSuccessBtn, layoutSuccessAdvertProlongSuccessIcon,
          layoutSuccessAdvertProlongSuccessTitle);
    }
    // This turns the failed id into its full package:type/entry name, so a missing button is
    // reported as its layout_success_advert_prolong_success_btn entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
