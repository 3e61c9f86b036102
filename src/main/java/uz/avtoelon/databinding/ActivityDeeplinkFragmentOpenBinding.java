/*
 * Binds the activity_deeplink_fragment_open layout, whose root FrameLayout is itself the one
 * exposed view. No id lookup is needed, so bind can fail only on a null root or on a root that is
 * not a FrameLayout.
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

public final class ActivityDeeplinkFragmentOpenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so reading either one gives the same view.
   */
  @NonNull
  public final FrameLayout activityOpenFragmentContentView;

  private ActivityDeeplinkFragmentOpenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityOpenFragmentContentView) {
    this.rootView = rootView;
    this.activityOpenFragmentContentView = activityOpenFragmentContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeeplinkFragmentOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeeplinkFragmentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deeplink_fragment_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeeplinkFragmentOpenBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is some other view type.
    FrameLayout activityOpenFragmentContentView = (FrameLayout) rootView;

    return new ActivityDeeplinkFragmentOpenBinding((FrameLayout) rootView,
        activityOpenFragmentContentView);
  }
}
