/*
 * Binds a settings group header, a LinearLayout holding one title TextView, through the usual
 * inflate-then-bind path. bind either returns a holder with a non-null title or throws a
 * NullPointerException naming the title's resource name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSettingGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentSettingsGroupTitle;

  private ItemSettingGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentSettingsGroupTitle) {
    this.rootView = rootView;
    this.fragmentSettingsGroupTitle = fragmentSettingsGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the header is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_group_header, parent, false);
    // Passing true for attachToParent together with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingGroupHeaderBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing ID is reported below.
    int id;
    missingId: {
      // With a single lookup, reaching the code after the block always means this title ID was not
      // found.
      id = R.id.fragment_settings_group_title;
      TextView fragmentSettingsGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsGroupTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a header layout with another root type fails here
      // rather than at the lookup.
      return new ItemSettingGroupHeaderBinding((LinearLayout) rootView,
          fragmentSettingsGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
