/*
 * Wraps the dialog_select_volume layout: a close ImageButton, a plain View divider, a next Button,
 * a NumberPicker and a title text, all held as final fields beside a ConstraintLayout root.
 * Callers inflate the layout through either inflate overload or pass an existing view to bind.
 * bind looks up the five children in a fixed order and builds the binding only when every one is
 * found. Otherwise it throws with the name of the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class DialogSelectVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dialogSelectVolumeCloseButton;

  /**
   * Typed as a bare View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View dialogSelectVolumeDivider;

  @NonNull
  public final Button dialogSelectVolumeNextButton;

  @NonNull
  public final NumberPicker dialogSelectVolumePicker;

  @NonNull
  public final TextView dialogSelectVolumeTitleText;

  private DialogSelectVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton dialogSelectVolumeCloseButton, @NonNull View dialogSelectVolumeDivider,
      @NonNull Button dialogSelectVolumeNextButton, @NonNull NumberPicker dialogSelectVolumePicker,
      @NonNull TextView dialogSelectVolumeTitleText) {
    this.rootView = rootView;
    this.dialogSelectVolumeCloseButton = dialogSelectVolumeCloseButton;
    this.dialogSelectVolumeDivider = dialogSelectVolumeDivider;
    this.dialogSelectVolumeNextButton = dialogSelectVolumeNextButton;
    this.dialogSelectVolumePicker = dialogSelectVolumePicker;
    this.dialogSelectVolumeTitleText = dialogSelectVolumeTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root gets no parent-derived layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static DialogSelectVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_volume, parent, false);
    // addView on a null parent fails, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectVolumeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With five lookups, a layout that lacks both the divider and the picker is reported as
    // missing only the divider, the earlier of the two.
    missingId: {
      id = R.id.dialog_select_volume_close_button;
      ImageButton dialogSelectVolumeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectVolumeCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_select_volume_divider;
      View dialogSelectVolumeDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectVolumeDivider == null) {
        break missingId;
      }

      id = R.id.dialog_select_volume_next_button;
      Button dialogSelectVolumeNextButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectVolumeNextButton == null) {
        break missingId;
      }

      id = R.id.dialog_select_volume_picker;
      // findChildViewById casts to the declared type without a check, so a view with this id that
      // is not a NumberPicker surfaces as a ClassCastException at this assignment.
      NumberPicker dialogSelectVolumePicker = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectVolumePicker == null) {
        break missingId;
      }

      id = R.id.dialog_select_volume_title_text;
      TextView dialogSelectVolumeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectVolumeTitleText == null) {
        break missingId;
      }

      // All five views are non-null here, and the root cast throws if the layout's root is not a
      // ConstraintLayout.
      return new DialogSelectVolumeBinding((ConstraintLayout) rootView,
          dialogSelectVolumeCloseButton, dialogSelectVolumeDivider, dialogSelectVolumeNextButton,
          dialogSelectVolumePicker, dialogSelectVolumeTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
