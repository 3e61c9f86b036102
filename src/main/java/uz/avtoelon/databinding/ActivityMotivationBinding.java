/*
 * Binds the activity_motivation layout, whose FrameLayout root is both getRoot's result and the
 * single exposed view container. bind does no id lookup, so it fails only on a null root or a root
 * that is not a FrameLayout.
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

public final class ActivityMotivationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, not a child of it.
   */
  @NonNull
  public final FrameLayout activityMotivationViewContainer;

  private ActivityMotivationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMotivationViewContainer) {
    this.rootView = rootView;
    this.activityMotivationViewContainer = activityMotivationViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root keeps layout params derived from parent; attaching happens through addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_motivation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotivationBinding bind(@NonNull View rootView) {
    // Needed because the casts below accept null, which would otherwise produce a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout activityMotivationViewContainer = (FrameLayout) rootView;

    return new ActivityMotivationBinding((FrameLayout) rootView, activityMotivationViewContainer);
  }
}
