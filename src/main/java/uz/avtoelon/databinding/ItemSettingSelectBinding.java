/*
 * Binds a settings row rooted in a RelativeLayout that shows a title, a date, a divider and an
 * included switch layout. bind looks up the three plain children directly; for the switch it finds
 * the container view and hands it to ItemLayoutSelectSwitchBinding.bind, so the row exposes a
 * nested holder instead of a raw view. The first child not found is reported by resource name in a
 * NullPointerException.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSettingSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSettingSelectDate;

  @NonNull
  public final View itemSettingSelectDivider;

  /**
   * Holds the nested binding of the included switch layout; its own child views are reached
   * through this object.
   */
  @NonNull
  public final ItemLayoutSelectSwitchBinding itemSettingSelectSwitch;

  @NonNull
  public final TextView itemSettingSelectTitle;

  private ItemSettingSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemSettingSelectDate, @NonNull View itemSettingSelectDivider,
      @NonNull ItemLayoutSelectSwitchBinding itemSettingSelectSwitch,
      @NonNull TextView itemSettingSelectTitle) {
    this.rootView = rootView;
    this.itemSettingSelectDate = itemSettingSelectDate;
    this.itemSettingSelectDivider = itemSettingSelectDivider;
    this.itemSettingSelectSwitch = itemSettingSelectSwitch;
    this.itemSettingSelectTitle = itemSettingSelectTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.item_setting_select_date;
      TextView itemSettingSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingSelectDate == null) {
        break missingId;
      }

      id = R.id.item_setting_select_divider;
      View itemSettingSelectDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingSelectDivider == null) {
        break missingId;
      }

      id = R.id.item_setting_select_switch;
      // Found as a plain View because only its ID is checked here; the nested bind below turns it
      // into a typed holder.
      View itemSettingSelectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingSelectSwitch == null) {
        break missingId;
      }
      // This runs before the title lookup, so any exception thrown by the nested bind propagates
      // unchanged and surfaces even if the title is also missing.
      ItemLayoutSelectSwitchBinding binditemSettingSelectSwitch = ItemLayoutSelectSwitchBinding.bind(itemSettingSelectSwitch);

      id = R.id.item_setting_select_title;
      TextView itemSettingSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingSelectTitle == null) {
        break missingId;
      }

      // The nested holder, not the raw switch view, is stored, and the root must be a
      // RelativeLayout for this cast.
      return new ItemSettingSelectBinding((RelativeLayout) rootView, itemSettingSelectDate,
          itemSettingSelectDivider, binditemSettingSelectSwitch, itemSettingSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
