/*
 * Wraps the progress-with-retry container layout, whose FrameLayout root is its only exposed view.
 * With no id-bound children, bind only checks and casts the root.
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

public final class LayoutApplyServiceProgressWithRetryContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutApplyServiceProgressWithRetryContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplyServiceProgressWithRetryContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplyServiceProgressWithRetryContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_apply_service_progress_with_retry_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplyServiceProgressWithRetryContainerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check gives a null argument a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new LayoutApplyServiceProgressWithRetryContainerBinding((FrameLayout) rootView);
  }
}
