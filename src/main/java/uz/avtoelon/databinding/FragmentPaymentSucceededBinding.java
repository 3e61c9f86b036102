/*
 * Gives typed access to the fragment_payment_succeeded layout: a button, an icon and a title under
 * a ConstraintLayout root. inflate builds the tree from the layout and passes the root to bind.
 * bind locates the three children by id and constructs the binding only when every one is found.
 * Otherwise it throws a NullPointerException carrying the first missing resource name.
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

public final class FragmentPaymentSucceededBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentPaymentSucceededButton;

  @NonNull
  public final ImageView fragmentPaymentSucceededIcon;

  @NonNull
  public final TextView fragmentPaymentSucceededTitle;

  /**
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private FragmentPaymentSucceededBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentPaymentSucceededButton,
      @NonNull ImageView fragmentPaymentSucceededIcon,
      @NonNull TextView fragmentPaymentSucceededTitle) {
    this.rootView = rootView;
    this.fragmentPaymentSucceededButton = fragmentPaymentSucceededButton;
    this.fragmentPaymentSucceededIcon = fragmentPaymentSucceededIcon;
    this.fragmentPaymentSucceededTitle = fragmentPaymentSucceededTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSucceededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSucceededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, and attaching is done explicitly below. A true
    // flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_payment_succeeded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSucceededBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go button, icon, title, and the first null leaves the block with id pointing at it.
    // With the icon missing, the button has passed and the message names
    // fragment_payment_succeeded_icon.
    missingId: {
      id = R.id.fragment_payment_succeeded_button;
      Button fragmentPaymentSucceededButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentSucceededButton == null) {
        break missingId;
      }

      id = R.id.fragment_payment_succeeded_icon;
      ImageView fragmentPaymentSucceededIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentSucceededIcon == null) {
        break missingId;
      }

      id = R.id.fragment_payment_succeeded_title;
      TextView fragmentPaymentSucceededTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentSucceededTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new FragmentPaymentSucceededBinding((ConstraintLayout) rootView,
          fragmentPaymentSucceededButton, fragmentPaymentSucceededIcon,
          fragmentPaymentSucceededTitle);
    }
    // Converts the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
