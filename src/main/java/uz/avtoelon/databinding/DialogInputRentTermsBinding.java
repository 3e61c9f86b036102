/*
 * Binds R.layout.dialog_input_rent_terms, a FrameLayout root with one FrameLayout container found
 * by id, and throws NullPointerException naming that id when the container is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class DialogInputRentTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogInputRentTermsContainer;

  private DialogInputRentTermsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogInputRentTermsContainer) {
    this.rootView = rootView;
    this.dialogInputRentTermsContainer = dialogInputRentTermsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputRentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputRentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null for the
    // add below.
    View root = inflater.inflate(R.layout.dialog_input_rent_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputRentTermsBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; the failing check throws directly.
    int id = R.id.dialog_input_rent_terms_container;
    FrameLayout dialogInputRentTermsContainer = ViewBindings.findChildViewById(rootView, id);
    if (dialogInputRentTermsContainer == null) {
      // getResourceName gives the id's package:type/name form, so the message names the layout
      // entry, not a raw number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a FrameLayout root and throws ClassCastException for any other root type.
    return new DialogInputRentTermsBinding((FrameLayout) rootView, dialogInputRentTermsContainer);
  }
}
