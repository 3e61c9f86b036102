/*
 * Gives typed access to the brand/model position layout. It has a ConstraintLayout root with
 * title, brand, model position and add-button texts, a leading icon, a clear icon and a Barrier.
 * inflate inflates the layout and defers to bind. bind finds the seven children by id in
 * declaration order and builds the instance only when all are present; otherwise it throws, naming
 * the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutBrandModelPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView layoutBrandModelPositionAddButtonText;

  /**
   * A ConstraintLayout helper that positions views against the edge of the views it references,
   * not a visible widget. It is still found by id like the other children, so a layout without it
   * fails bind.
   */
  @NonNull
  public final Barrier layoutBrandModelPositionBarrier;

  @NonNull
  public final TextView layoutBrandModelPositionBrandText;

  @NonNull
  public final ImageView layoutBrandModelPositionClearIcon;

  @NonNull
  public final ImageView layoutBrandModelPositionIcon;

  @NonNull
  public final TextView layoutBrandModelPositionModelPositionText;

  @NonNull
  public final TextView layoutBrandModelPositionTitleText;

  private LayoutBrandModelPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutBrandModelPositionAddButtonText,
      @NonNull Barrier layoutBrandModelPositionBarrier,
      @NonNull TextView layoutBrandModelPositionBrandText,
      @NonNull ImageView layoutBrandModelPositionClearIcon,
      @NonNull ImageView layoutBrandModelPositionIcon,
      @NonNull TextView layoutBrandModelPositionModelPositionText,
      @NonNull TextView layoutBrandModelPositionTitleText) {
    this.rootView = rootView;
    this.layoutBrandModelPositionAddButtonText = layoutBrandModelPositionAddButtonText;
    this.layoutBrandModelPositionBarrier = layoutBrandModelPositionBarrier;
    this.layoutBrandModelPositionBrandText = layoutBrandModelPositionBrandText;
    this.layoutBrandModelPositionClearIcon = layoutBrandModelPositionClearIcon;
    this.layoutBrandModelPositionIcon = layoutBrandModelPositionIcon;
    this.layoutBrandModelPositionModelPositionText = layoutBrandModelPositionModelPositionText;
    this.layoutBrandModelPositionTitleText = layoutBrandModelPositionTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrandModelPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrandModelPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a given parent only informs layout params; addView attaches when
    // requested.
    View root = inflater.inflate(R.layout.layout_brand_model_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if any of the seven children is missing.
    return bind(root);
  }

  @NonNull
  public static LayoutBrandModelPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, and the first null breaks out with that id. For
    // example, if the brand text and the clear icon are both missing, the brand text is checked
    // third, so its id is reported and the clear icon is never searched.
    missingId: {
      id = R.id.layout_brand_model_position_add_button_text;
      TextView layoutBrandModelPositionAddButtonText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionAddButtonText == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is typed as Barrier without an explicit cast
      // at this call.
      id = R.id.layout_brand_model_position_barrier;
      Barrier layoutBrandModelPositionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionBarrier == null) {
        break missingId;
      }

      id = R.id.layout_brand_model_position_brand_text;
      TextView layoutBrandModelPositionBrandText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionBrandText == null) {
        break missingId;
      }

      id = R.id.layout_brand_model_position_clear_icon;
      ImageView layoutBrandModelPositionClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionClearIcon == null) {
        break missingId;
      }

      id = R.id.layout_brand_model_position_icon;
      ImageView layoutBrandModelPositionIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionIcon == null) {
        break missingId;
      }

      id = R.id.layout_brand_model_position_model_position_text;
      TextView layoutBrandModelPositionModelPositionText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionModelPositionText == null) {
        break missingId;
      }

      id = R.id.layout_brand_model_position_title_text;
      TextView layoutBrandModelPositionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandModelPositionTitleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutBrandModelPositionBinding((ConstraintLayout) rootView,
          layoutBrandModelPositionAddButtonText, layoutBrandModelPositionBarrier,
          layoutBrandModelPositionBrandText, layoutBrandModelPositionClearIcon,
          layoutBrandModelPositionIcon, layoutBrandModelPositionModelPositionText,
          layoutBrandModelPositionTitleText);
    }
    // Readable package:id/entry name of the first missing id, used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
