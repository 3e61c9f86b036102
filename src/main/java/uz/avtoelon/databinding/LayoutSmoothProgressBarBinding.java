/*
 * Binds layout_smooth_progress_bar, whose whole tree is a single AvtoelonSmoothProgressBar. There
 * are no child views to look up. bind only rejects null and casts the root, and getRoot returns
 * it.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.AvtoelonSmoothProgressBar;

public final class LayoutSmoothProgressBarBinding implements ViewBinding {
  @NonNull
  private final AvtoelonSmoothProgressBar rootView;

  private LayoutSmoothProgressBarBinding(@NonNull AvtoelonSmoothProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AvtoelonSmoothProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmoothProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmoothProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. It is added to explicitly below, and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_smooth_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmoothProgressBarBinding bind(@NonNull View rootView) {
    // A null root fails with the message "rootView" instead of failing later on use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not an AvtoelonSmoothProgressBar.
    return new LayoutSmoothProgressBarBinding((AvtoelonSmoothProgressBar) rootView);
  }
}
