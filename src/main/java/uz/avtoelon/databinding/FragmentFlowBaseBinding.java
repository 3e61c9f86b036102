/*
 * Wraps a layout whose root view is itself the content frame, so binding needs no child lookup:
 * the root is checked for null and cast, and both fields refer to that one view.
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

public final class FragmentFlowBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentFlowBaseContentFrame;

  private FragmentFlowBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentFlowBaseContentFrame) {
    this.rootView = rootView;
    this.fragmentFlowBaseContentFrame = fragmentFlowBaseContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flow_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowBaseBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so this check gives a clear failure
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content frame is the root itself, so both fields hold the same FrameLayout. The cast
    // throws ClassCastException if the root is any other type.
    FrameLayout fragmentFlowBaseContentFrame = (FrameLayout) rootView;

    return new FragmentFlowBaseBinding((FrameLayout) rootView, fragmentFlowBaseContentFrame);
  }
}
