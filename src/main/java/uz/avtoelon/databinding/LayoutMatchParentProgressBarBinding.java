/*
 * Wraps a layout whose single view is a FrameLayout and exposes it as loadingView. The inflate
 * overloads end in bind, which checks for null and casts the root. loadingView and getRoot are
 * therefore the same object, and no children are looked up.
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

public final class LayoutMatchParentProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingView;

  private LayoutMatchParentProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchParentProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchParentProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot false keeps the FrameLayout as the
    // returned view.
    View root = inflater.inflate(R.layout.layout_match_parent_progress_bar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchParentProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    FrameLayout loadingView = (FrameLayout) rootView;

    return new LayoutMatchParentProgressBarBinding((FrameLayout) rootView, loadingView);
  }
}
