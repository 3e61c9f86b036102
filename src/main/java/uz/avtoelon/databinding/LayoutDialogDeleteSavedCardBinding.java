/*
 * Binds the delete-saved-card dialog layout, whose root is a LinearLayout holding two buttons, to
 * typed final fields. Both inflate overloads funnel into bind, which looks up each button by id.
 * It builds the binding only once every button is found, and otherwise throws naming the first
 * absent id.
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

public final class LayoutDialogDeleteSavedCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button layoutDialogDeleteSavedCardDeleteButton;

  @NonNull
  public final Button layoutDialogDeleteSavedCardKeepButton;

  /**
   * Private, so an instance can only come from bind, after every view has been checked non-null.
   */
  private LayoutDialogDeleteSavedCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button layoutDialogDeleteSavedCardDeleteButton,
      @NonNull Button layoutDialogDeleteSavedCardKeepButton) {
    this.rootView = rootView;
    this.layoutDialogDeleteSavedCardDeleteButton = layoutDialogDeleteSavedCardDeleteButton;
    this.layoutDialogDeleteSavedCardKeepButton = layoutDialogDeleteSavedCardKeepButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDeleteSavedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDeleteSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout's own root while parent still supplies its
    // layout params. With true the call would return parent instead, and bind would search from
    // the wrong view.
    View root = inflater.inflate(R.layout.layout_dialog_delete_saved_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDeleteSavedCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_dialog_delete_saved_card_delete_button;
      Button layoutDialogDeleteSavedCardDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogDeleteSavedCardDeleteButton == null) {
        // Breaking here leaves id set to the delete button's id, which the code after the block
        // turns into the exception message.
        break missingId;
      }

      id = R.id.layout_dialog_delete_saved_card_keep_button;
      Button layoutDialogDeleteSavedCardKeepButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogDeleteSavedCardKeepButton == null) {
        break missingId;
      }

      return new LayoutDialogDeleteSavedCardBinding((LinearLayout) rootView,
          layoutDialogDeleteSavedCardDeleteButton, layoutDialogDeleteSavedCardKeepButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
