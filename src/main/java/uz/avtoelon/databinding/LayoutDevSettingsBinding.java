/*
 * Binds a layout whose only bound view is its LinearLayout root, exposed both through getRoot and
 * as fragmentSettingsDevContainer. inflate creates the root without attaching, and bind wraps it
 * with no id lookups.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutDevSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one cast.
   */
  @NonNull
  public final LinearLayout fragmentSettingsDevContainer;

  private LayoutDevSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentSettingsDevContainer) {
    this.rootView = rootView;
    this.fragmentSettingsDevContainer = fragmentSettingsDevContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dev_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevSettingsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so the only input check is this explicit
    // null test on the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    LinearLayout fragmentSettingsDevContainer = (LinearLayout) rootView;

    return new LayoutDevSettingsBinding((LinearLayout) rootView, fragmentSettingsDevContainer);
  }
}
