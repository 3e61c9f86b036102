/*
 * Binds the item_search_filter_switch layout, a ConstraintLayout root holding a
 * RectangularBadgeView, a SwitchCompat and a TextView, each exposed as a public final field.
 * inflate builds the layout, attaches it to parent only on request, and passes the inflated root
 * to bind. bind looks up the three children by ID in order and throws, naming the first one
 * absent, so a returned binding always has all three views.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.menu.presentation.RectangularBadgeView;

public final class ItemSearchFilterSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RectangularBadgeView layoutSearchCheckboxRightBadge;

  @NonNull
  public final SwitchCompat layoutSearchCheckboxRightNewDesignSwitch;

  @NonNull
  public final TextView layoutSearchCheckboxRightNewDesignTitle;

  private ItemSearchFilterSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RectangularBadgeView layoutSearchCheckboxRightBadge,
      @NonNull SwitchCompat layoutSearchCheckboxRightNewDesignSwitch,
      @NonNull TextView layoutSearchCheckboxRightNewDesignTitle) {
    this.rootView = rootView;
    this.layoutSearchCheckboxRightBadge = layoutSearchCheckboxRightBadge;
    this.layoutSearchCheckboxRightNewDesignSwitch = layoutSearchCheckboxRightNewDesignSwitch;
    this.layoutSearchCheckboxRightNewDesignTitle = layoutSearchCheckboxRightNewDesignTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_search_filter_switch, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterSwitchBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this labeled block for the throw below, with id still set to the ID
    // that failed.
    missingId: {
      id = R.id.layout_search_checkbox_right_badge;
      // The lookup result is assigned to the declared type, so a view with this ID of another
      // class fails with ClassCastException.
      RectangularBadgeView layoutSearchCheckboxRightBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchCheckboxRightBadge == null) {
        break missingId;
      }

      id = R.id.layout_search_checkbox_right_new_design_switch;
      SwitchCompat layoutSearchCheckboxRightNewDesignSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchCheckboxRightNewDesignSwitch == null) {
        break missingId;
      }

      id = R.id.layout_search_checkbox_right_new_design_title;
      TextView layoutSearchCheckboxRightNewDesignTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchCheckboxRightNewDesignTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException.
      return new ItemSearchFilterSwitchBinding((ConstraintLayout) rootView,
          layoutSearchCheckboxRightBadge, layoutSearchCheckboxRightNewDesignSwitch,
          layoutSearchCheckboxRightNewDesignTitle);
    }
    // Example: if the badge and switch are found but the title is not, id is
    // R.id.layout_search_checkbox_right_new_design_title when the block is left, and that resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
