/*
 * Wraps the photo-cabinet moderation stub layout, whose FrameLayout root has no bound children, so
 * the binding exposes only that root.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class StubPhotoCabinetModerationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StubPhotoCabinetModerationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubPhotoCabinetModerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubPhotoCabinetModerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false and adding the view afterwards gives it the parent's layout
    // parameters whether or not it ends up attached.
    View root = inflater.inflate(R.layout.stub_photo_cabinet_moderation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubPhotoCabinetModerationBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard against a null root; the
    // cast below still requires a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StubPhotoCabinetModerationBinding((FrameLayout) rootView);
  }
}
