/*
 * Binds the cabinet phone-and-settings layout, whose views are inflated straight into a caller's
 * parent that then acts as the binding root. bind finds two text views in turn and throws a
 * NullPointerException naming the first one that is missing.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCabinetPhoneAndSettingsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as TextView, so the view with this ID must be a TextView or the lookup fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextView layoutCabinetPhoneAndSettingsSettingButton;

  @NonNull
  public final TextView layoutCabinetPhoneAndSettingsTitle;

  private LayoutCabinetPhoneAndSettingsBinding(@NonNull View rootView,
      @NonNull TextView layoutCabinetPhoneAndSettingsSettingButton,
      @NonNull TextView layoutCabinetPhoneAndSettingsTitle) {
    this.rootView = rootView;
    this.layoutCabinetPhoneAndSettingsSettingButton = layoutCabinetPhoneAndSettingsSettingButton;
    this.layoutCabinetPhoneAndSettingsTitle = layoutCabinetPhoneAndSettingsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCabinetPhoneAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the views are added to it below and bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not kept; the views live under parent from here on.
    inflater.inflate(R.layout.layout_cabinet_phone_and_settings, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCabinetPhoneAndSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search, so on a break it names the missing view: if only the title
      // is absent, id holds the title's ID at the error.
      id = R.id.layout_cabinet_phone_and_settings_setting_button;
      TextView layoutCabinetPhoneAndSettingsSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetPhoneAndSettingsSettingButton == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_phone_and_settings_title;
      TextView layoutCabinetPhoneAndSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetPhoneAndSettingsTitle == null) {
        break missingId;
      }

      // Reached only once both lookups returned a view.
      return new LayoutCabinetPhoneAndSettingsBinding(rootView,
          layoutCabinetPhoneAndSettingsSettingButton, layoutCabinetPhoneAndSettingsTitle);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
