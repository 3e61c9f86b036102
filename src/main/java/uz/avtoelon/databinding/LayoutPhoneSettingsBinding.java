/*
 * Wraps the inflated phone-settings layout so callers get its LinearLayout root as a typed field.
 * Both inflate overloads end in bind, and bind makes no child lookups: it only rejects a null view
 * and casts it. Because of that, a wrong layout shows up as a ClassCastException, never as a
 * missing-id error.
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

public final class LayoutPhoneSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPhoneSettingsView;

  private LayoutPhoneSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPhoneSettingsView) {
    this.rootView = rootView;
    this.layoutPhoneSettingsView = layoutPhoneSettingsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the root gets layout params suited to it.
    // Attaching is left to the explicit addView below, which happens at most once.
    View root = inflater.inflate(R.layout.layout_phone_settings, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the view passed in is not a LinearLayout.
    LinearLayout layoutPhoneSettingsView = (LinearLayout) rootView;

    return new LayoutPhoneSettingsBinding((LinearLayout) rootView, layoutPhoneSettingsView);
  }
}
