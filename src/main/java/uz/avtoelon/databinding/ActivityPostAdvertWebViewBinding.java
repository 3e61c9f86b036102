/*
 * Binds the web-view screen layout, whose ConstraintLayout root holds a WebView, an error view
 * with an action, a loading view and an included smooth progress bar. inflate builds the tree from
 * R.layout.activity_post_advert_web_view and calls bind, which resolves the four ids in order. The
 * payment progress child is not stored as a view; it is passed to
 * LayoutSmoothProgressBarBinding.bind, and the nested binding that returns is kept, so callers
 * reach its inner views through that field.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class ActivityPostAdvertWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView activityPostAdvertWebView;

  @NonNull
  public final ErrorViewWithAction activityPostAdvertWebViewErrorView;

  /**
   * Holds the binding of the included layout, not the view that carries the payment progress id.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding activityPostAdvertWebViewPaymentProgress;

  @NonNull
  public final LoadingView activityPostAdvertWebViewProgress;

  private ActivityPostAdvertWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView activityPostAdvertWebView,
      @NonNull ErrorViewWithAction activityPostAdvertWebViewErrorView,
      @NonNull LayoutSmoothProgressBarBinding activityPostAdvertWebViewPaymentProgress,
      @NonNull LoadingView activityPostAdvertWebViewProgress) {
    this.rootView = rootView;
    this.activityPostAdvertWebView = activityPostAdvertWebView;
    this.activityPostAdvertWebViewErrorView = activityPostAdvertWebViewErrorView;
    this.activityPostAdvertWebViewPaymentProgress = activityPostAdvertWebViewPaymentProgress;
    this.activityPostAdvertWebViewProgress = activityPostAdvertWebViewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostAdvertWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAdvertWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_advert_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAdvertWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Order decides the message: web view, error view, payment progress, loading view; the first
    // id found absent is the one reported.
    missingId: {
      id = R.id.activity_post_advert_web_view;
      WebView activityPostAdvertWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertWebView == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_web_view_error_view;
      ErrorViewWithAction activityPostAdvertWebViewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertWebViewErrorView == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_web_view_payment_progress;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View activityPostAdvertWebViewPaymentProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertWebViewPaymentProgress == null) {
        break missingId;
      }
      // Runs before the loading view is looked up, so any exception thrown by this nested bind
      // leaves the method here and skips the remaining check.
      LayoutSmoothProgressBarBinding binding_activityPostAdvertWebViewPaymentProgress = LayoutSmoothProgressBarBinding.bind(activityPostAdvertWebViewPaymentProgress);

      id = R.id.activity_post_advert_web_view_progress;
      LoadingView activityPostAdvertWebViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertWebViewProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPostAdvertWebViewBinding((ConstraintLayout) rootView,
          activityPostAdvertWebView, activityPostAdvertWebViewErrorView,
          binding_activityPostAdvertWebViewPaymentProgress, activityPostAdvertWebViewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
