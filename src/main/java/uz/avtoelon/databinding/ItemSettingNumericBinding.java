/*
 * Binds a numeric settings row rooted in a RelativeLayout, with a divider view, a title and a
 * value TextView. inflate produces the row and passes it to bind, which finds the three children
 * in order and builds the holder only if all exist; otherwise it throws a NullPointerException
 * carrying the first missing ID's resource name.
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

public final class ItemSettingNumericBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class for the divider as long as it has the
   * right ID.
   */
  @NonNull
  public final View itemSettingNumericDivider;

  @NonNull
  public final TextView itemSettingNumericTitle;

  @NonNull
  public final TextView itemSettingNumericValue;

  private ItemSettingNumericBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemSettingNumericDivider, @NonNull TextView itemSettingNumericTitle,
      @NonNull TextView itemSettingNumericValue) {
    this.rootView = rootView;
    this.itemSettingNumericDivider = itemSettingNumericDivider;
    this.itemSettingNumericTitle = itemSettingNumericTitle;
    this.itemSettingNumericValue = itemSettingNumericValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingNumericBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller receives a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingNumericBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // The divider is checked first, so a layout missing both the divider and the value reports
      // the divider.
      id = R.id.item_setting_numeric_divider;
      View itemSettingNumericDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingNumericDivider == null) {
        break missingId;
      }

      id = R.id.item_setting_numeric_title;
      TextView itemSettingNumericTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingNumericTitle == null) {
        break missingId;
      }

      id = R.id.item_setting_numeric_value;
      TextView itemSettingNumericValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingNumericValue == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the root of the layout to be that type.
      return new ItemSettingNumericBinding((RelativeLayout) rootView, itemSettingNumericDivider,
          itemSettingNumericTitle, itemSettingNumericValue);
    }
    // id is the last one assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
