/*
 * Gives typed access to the fragment_payment_failed layout: an icon, two text views and a button
 * under a LinearLayout root. inflate builds the views from the layout and passes the root to bind.
 * bind finds the four children by id in a fixed order and returns a binding only if all four are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentPaymentFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentPaymentFailedIcon;

  @NonNull
  public final TextView fragmentPaymentFailedText;

  @NonNull
  public final TextView fragmentPaymentFailedTitle;

  @NonNull
  public final Button fragmentPaymentFailedTryAnotherMethodButton;

  /**
   * Private; bind calls it only after all four lookups have returned non-null views.
   */
  private FragmentPaymentFailedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentPaymentFailedIcon, @NonNull TextView fragmentPaymentFailedText,
      @NonNull TextView fragmentPaymentFailedTitle,
      @NonNull Button fragmentPaymentFailedTryAnotherMethodButton) {
    this.rootView = rootView;
    this.fragmentPaymentFailedIcon = fragmentPaymentFailedIcon;
    this.fragmentPaymentFailedText = fragmentPaymentFailedText;
    this.fragmentPaymentFailedTitle = fragmentPaymentFailedTitle;
    this.fragmentPaymentFailedTryAnotherMethodButton = fragmentPaymentFailedTryAnotherMethodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent-specific LayoutParams are
    // made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent, when given, only supplies LayoutParams.
    // If attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_payment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends at the first lookup that returns null, leaving that view's id in id. If both
    // text views exist but the button does not, the exception names
    // fragment_payment_failed_try_another_method_button.
    missingId: {
      id = R.id.fragment_payment_failed_icon;
      ImageView fragmentPaymentFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentFailedIcon == null) {
        break missingId;
      }

      id = R.id.fragment_payment_failed_text;
      TextView fragmentPaymentFailedText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentFailedText == null) {
        break missingId;
      }

      id = R.id.fragment_payment_failed_title;
      TextView fragmentPaymentFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentFailedTitle == null) {
        break missingId;
      }

      id = R.id.fragment_payment_failed_try_another_method_button;
      // A view with this id that is not a Button causes ClassCastException here, because the
      // generic lookup is cast on assignment.
      Button fragmentPaymentFailedTryAnotherMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentFailedTryAnotherMethodButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, else ClassCastException.
      return new FragmentPaymentFailedBinding((LinearLayout) rootView, fragmentPaymentFailedIcon,
          fragmentPaymentFailedText, fragmentPaymentFailedTitle,
          fragmentPaymentFailedTryAnotherMethodButton);
    }
    // Resource name of the missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
