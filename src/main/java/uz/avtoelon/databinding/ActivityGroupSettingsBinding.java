/*
 * Binds the activity_group_settings layout: a RecyclerView and a toolbar under a LinearLayout
 * root, with the toolbar exposed through its own binding. Both inflate paths finish in bind. bind
 * checks the list first and the toolbar second, and throws a NullPointerException naming whichever
 * id it could not find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ActivityGroupSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityGroupSettingsList;

  /**
   * A nested binding rather than the toolbar View, so callers use its fields for the toolbar's
   * children.
   */
  @NonNull
  public final LayoutToolbarBinding activityGroupSettingsToolbar;

  private ActivityGroupSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityGroupSettingsList,
      @NonNull LayoutToolbarBinding activityGroupSettingsToolbar) {
    this.rootView = rootView;
    this.activityGroupSettingsList = activityGroupSettingsList;
    this.activityGroupSettingsToolbar = activityGroupSettingsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView does it afterwards, so attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.activity_group_settings_list;
      RecyclerView activityGroupSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupSettingsList == null) {
        break missingId;
      }

      id = R.id.activity_group_settings_toolbar;
      View activityGroupSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupSettingsToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view only after its null check, so the nested bind never receives
      // null.
      LayoutToolbarBinding binding_activityGroupSettingsToolbar = LayoutToolbarBinding.bind(activityGroupSettingsToolbar);

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityGroupSettingsBinding((LinearLayout) rootView, activityGroupSettingsList,
          binding_activityGroupSettingsToolbar);
    }
    // id still holds the lookup that failed, for example activity_group_settings_toolbar when only
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
