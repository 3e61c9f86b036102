/*
 * Finds one required loading view under the root and casts that root to LinearLayout. inflate
 * always hands the freshly built tree to bind. bind either returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

/**
 * Holds the activity_torvilio_deeplink_dispatch layout, whose only bound view is a LoadingView
 * inside a LinearLayout root.
 */
public final class ActivityTorvilioDeeplinkDispatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, since bind returns an instance only after finding this view.
   */
  @NonNull
  public final LoadingView activityDeeplinkDispatchProgressBar;

  private ActivityTorvilioDeeplinkDispatchBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView activityDeeplinkDispatchProgressBar) {
    this.rootView = rootView;
    this.activityDeeplinkDispatchProgressBar = activityDeeplinkDispatchProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTorvilioDeeplinkDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Even with attachToParent true the inflater is called with false and the root is added
   * afterwards with addView; that step requires parent to be non-null.
   */
  @NonNull
  public static ActivityTorvilioDeeplinkDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_torvilio_deeplink_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTorvilioDeeplinkDispatchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.activity_deeplink_dispatch_progress_bar;
      LoadingView activityDeeplinkDispatchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityDeeplinkDispatchProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityTorvilioDeeplinkDispatchBinding((LinearLayout) rootView,
          activityDeeplinkDispatchProgressBar);
    }
    // Reached only after the break, with id still set to activity_deeplink_dispatch_progress_bar,
    // the one lookup this bind makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
