/*
 * Connects the payment web screen's layout to typed references to a done button, an included
 * smooth progress bar wrapped in its own binding, and a WebView, all under a FrameLayout root.
 * inflate builds the tree and hands its root to bind. bind looks the three up in that order and
 * builds the holder only when all of them exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ActivityPaymentWebBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout. bind casts to it after all lookups, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button activityPaymentWebDone;

  /**
   * Binding of the included progress-bar layout, so the views inside the include are reached
   * through this holder rather than the raw View.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding activityPaymentWebSmoothProgressBar;

  @NonNull
  public final WebView activityPaymentWebView;

  private ActivityPaymentWebBinding(@NonNull FrameLayout rootView,
      @NonNull Button activityPaymentWebDone,
      @NonNull LayoutSmoothProgressBarBinding activityPaymentWebSmoothProgressBar,
      @NonNull WebView activityPaymentWebView) {
    this.rootView = rootView;
    this.activityPaymentWebDone = activityPaymentWebDone;
    this.activityPaymentWebSmoothProgressBar = activityPaymentWebSmoothProgressBar;
    this.activityPaymentWebView = activityPaymentWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentWebBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, without the done button the message names
    // activity_payment_web_done and nothing after it is searched.
    missingId: {
      id = R.id.activity_payment_web_done;
      Button activityPaymentWebDone = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentWebDone == null) {
        break missingId;
      }

      id = R.id.activity_payment_web_smooth_progress_bar;
      View activityPaymentWebSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentWebSmoothProgressBar == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, skipping the
      // message built at the end.
      LayoutSmoothProgressBarBinding binding_activityPaymentWebSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(activityPaymentWebSmoothProgressBar);

      id = R.id.activity_payment_web_view;
      WebView activityPaymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentWebView == null) {
        break missingId;
      }

      return new ActivityPaymentWebBinding((FrameLayout) rootView, activityPaymentWebDone,
          binding_activityPaymentWebSmoothProgressBar, activityPaymentWebView);
    }
    // Yields a name like package:id/activity_payment_web_view. An id unknown to the resources
    // makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
