/*
 * Wraps the dialog_post_draft_proceed_advert layout and exposes its two buttons and its title text
 * as typed final fields under a ConstraintLayout root. Both inflate overloads end in bind, and
 * bind can also be called on a view inflated elsewhere. bind resolves every required id before it
 * constructs anything, so a returned instance never holds a null view.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class DialogPostDraftProceedAdvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogVerticalButtonsFirstButton;

  @NonNull
  public final Button dialogVerticalButtonsSecondButton;

  @NonNull
  public final TextView dialogVerticalButtonsTitle;

  private DialogPostDraftProceedAdvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogVerticalButtonsFirstButton,
      @NonNull Button dialogVerticalButtonsSecondButton,
      @NonNull TextView dialogVerticalButtonsTitle) {
    this.rootView = rootView;
    this.dialogVerticalButtonsFirstButton = dialogVerticalButtonsFirstButton;
    this.dialogVerticalButtonsSecondButton = dialogVerticalButtonsSecondButton;
    this.dialogVerticalButtonsTitle = dialogVerticalButtonsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostDraftProceedAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it; when it
   * is false, parent may be null.
   */
  @NonNull
  public static DialogPostDraftProceedAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately means bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_post_draft_proceed_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostDraftProceedAdvertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that view, so checks run in
    // field order and only the first missing view is reported.
    missingId: {
      id = R.id.dialog_vertical_buttons_first_button;
      Button dialogVerticalButtonsFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerticalButtonsFirstButton == null) {
        break missingId;
      }

      id = R.id.dialog_vertical_buttons_second_button;
      Button dialogVerticalButtonsSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerticalButtonsSecondButton == null) {
        break missingId;
      }

      id = R.id.dialog_vertical_buttons_title;
      TextView dialogVerticalButtonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerticalButtonsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogPostDraftProceedAdvertBinding((ConstraintLayout) rootView,
          dialogVerticalButtonsFirstButton, dialogVerticalButtonsSecondButton,
          dialogVerticalButtonsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, for example
    // one ending in id/dialog_vertical_buttons_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
