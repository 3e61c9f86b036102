/*
 * Wraps a layout whose root is a single AppCompatRadioButton and whose binding has no child
 * fields. The inflate overloads create that view and pass it to bind, which rejects null and casts
 * it. A root of any other type throws ClassCastException.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutPostClaimRadioBtnBinding implements ViewBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  private LayoutPostClaimRadioBtnBinding(@NonNull AppCompatRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostClaimRadioBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostClaimRadioBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the view is added to it below only on
    // request.
    View root = inflater.inflate(R.layout.layout_post_claim_radio_btn, parent, false);
    // Requesting attach with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostClaimRadioBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Callers get the button itself back through getRoot.
    return new LayoutPostClaimRadioBtnBinding((AppCompatRadioButton) rootView);
  }
}
