/*
 * Binds the rent-terms input dialog layout to typed final fields: a ConstraintLayout root holding
 * a close button, two next buttons, a text input, an error text and a title. A caller either
 * inflates through one of the overloads or calls bind on a view that is already inflated. bind
 * checks the six children in declaration order. It returns a binding holding all of them, or
 * throws a NullPointerException naming the first id it could not find. The binding only holds
 * references and does not change the views.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutDialogInputRentTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dialogInputRentTermsCloseButton;

  @NonNull
  public final Button dialogInputRentTermsInactiveNextButton;

  @NonNull
  public final EditText dialogInputRentTermsInputView;

  @NonNull
  public final Button dialogInputRentTermsNextButton;

  @NonNull
  public final TextView dialogInputRentTermsTextError;

  @NonNull
  public final TextView dialogInputRentTermsTitleText;

  /**
   * Receives every view already resolved by bind, so the public fields are never null once an
   * instance exists.
   */
  private LayoutDialogInputRentTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton dialogInputRentTermsCloseButton,
      @NonNull Button dialogInputRentTermsInactiveNextButton,
      @NonNull EditText dialogInputRentTermsInputView, @NonNull Button dialogInputRentTermsNextButton,
      @NonNull TextView dialogInputRentTermsTextError,
      @NonNull TextView dialogInputRentTermsTitleText) {
    this.rootView = rootView;
    this.dialogInputRentTermsCloseButton = dialogInputRentTermsCloseButton;
    this.dialogInputRentTermsInactiveNextButton = dialogInputRentTermsInactiveNextButton;
    this.dialogInputRentTermsInputView = dialogInputRentTermsInputView;
    this.dialogInputRentTermsNextButton = dialogInputRentTermsNextButton;
    this.dialogInputRentTermsTextError = dialogInputRentTermsTextError;
    this.dialogInputRentTermsTitleText = dialogInputRentTermsTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInputRentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no container to build params
    // from, so the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInputRentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_input_rent_terms, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent even though the
      // parameter allows null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInputRentTermsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the shared
    // throw below, with id holding whichever id was tried last.
    missingId: {
      id = R.id.dialog_input_rent_terms_close_button;
      ImageButton dialogInputRentTermsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRentTermsCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_input_rent_terms_inactive_next_button;
      Button dialogInputRentTermsInactiveNextButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRentTermsInactiveNextButton == null) {
        break missingId;
      }

      id = R.id.dialog_input_rent_terms_input_view;
      EditText dialogInputRentTermsInputView = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRentTermsInputView == null) {
        break missingId;
      }

      id = R.id.dialog_input_rent_terms_next_button;
      Button dialogInputRentTermsNextButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRentTermsNextButton == null) {
        break missingId;
      }

      id = R.id.dialog_input_rent_terms_text_error;
      TextView dialogInputRentTermsTextError = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRentTermsTextError == null) {
        break missingId;
      }

      id = R.id.dialog_input_rent_terms_title_text;
      TextView dialogInputRentTermsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputRentTermsTitleText == null) {
        break missingId;
      }

      // If the view passed to bind is not a ConstraintLayout, this throws ClassCastException
      // rather than the NullPointerException below.
      return new LayoutDialogInputRentTermsBinding((ConstraintLayout) rootView,
          dialogInputRentTermsCloseButton, dialogInputRentTermsInactiveNextButton,
          dialogInputRentTermsInputView, dialogInputRentTermsNextButton, dialogInputRentTermsTextError,
          dialogInputRentTermsTitleText);
    }
    // getResourceName gives the full package:type/entry name, so a missing title text would be
    // reported by its dialog_input_rent_terms_title_text entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
