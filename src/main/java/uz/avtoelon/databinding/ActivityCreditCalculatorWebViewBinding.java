/*
 * Gives typed access to the views of the activity_credit_calculator_web_view layout: an error
 * view, a loading view, a nested toolbar binding and a WebView under a ConstraintLayout root. Both
 * inflate methods end in bind, which finds each view by id and only then calls the private
 * constructor. An instance therefore exists only when every required view was found.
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

public final class ActivityCreditCalculatorWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorViewWithAction activityCreditCalculatorWebviewErrorView;

  @NonNull
  public final LoadingView activityCreditCalculatorWebviewProgress;

  @NonNull
  public final LayoutToolbarCreditCalculatorWebviewBinding activityCreditCalculatorWebviewToolbar;

  @NonNull
  public final WebView activityCreditCalculatorWebviewWebView;

  private ActivityCreditCalculatorWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorViewWithAction activityCreditCalculatorWebviewErrorView,
      @NonNull LoadingView activityCreditCalculatorWebviewProgress,
      @NonNull LayoutToolbarCreditCalculatorWebviewBinding activityCreditCalculatorWebviewToolbar,
      @NonNull WebView activityCreditCalculatorWebviewWebView) {
    this.rootView = rootView;
    this.activityCreditCalculatorWebviewErrorView = activityCreditCalculatorWebviewErrorView;
    this.activityCreditCalculatorWebviewProgress = activityCreditCalculatorWebviewProgress;
    this.activityCreditCalculatorWebviewToolbar = activityCreditCalculatorWebviewToolbar;
    this.activityCreditCalculatorWebviewWebView = activityCreditCalculatorWebviewWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityCreditCalculatorWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; addView does that instead when attachToParent is true,
   * and then parent must be non-null or addView throws a NullPointerException. A parent passed
   * with attachToParent false still supplies layout params for the root.
   */
  @NonNull
  public static ActivityCreditCalculatorWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_credit_calculator_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCalculatorWebViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Views are checked in the order error view, progress, toolbar, web view, so when several are
    // absent the exception names the first of them in that order.
    missingId: {
      id = R.id.activity_credit_calculator_webview_error_view;
      ErrorViewWithAction activityCreditCalculatorWebviewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (activityCreditCalculatorWebviewErrorView == null) {
        break missingId;
      }

      id = R.id.activity_credit_calculator_webview_progress;
      LoadingView activityCreditCalculatorWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityCreditCalculatorWebviewProgress == null) {
        break missingId;
      }

      id = R.id.activity_credit_calculator_webview_toolbar;
      // The toolbar is looked up as a plain View and then wrapped in its own binding, so its
      // children are reached through that binding's fields.
      View activityCreditCalculatorWebviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityCreditCalculatorWebviewToolbar == null) {
        break missingId;
      }
      LayoutToolbarCreditCalculatorWebviewBinding binding_activityCreditCalculatorWebviewToolbar = LayoutToolbarCreditCalculatorWebviewBinding.bind(activityCreditCalculatorWebviewToolbar);

      id = R.id.activity_credit_calculator_webview_web_view;
      WebView activityCreditCalculatorWebviewWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityCreditCalculatorWebviewWebView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here even though every child was found.
      return new ActivityCreditCalculatorWebViewBinding((ConstraintLayout) rootView,
          activityCreditCalculatorWebviewErrorView, activityCreditCalculatorWebviewProgress,
          binding_activityCreditCalculatorWebviewToolbar, activityCreditCalculatorWebviewWebView);
    }
    // getResourceName turns the id left by the failed lookup into its full name, such as one
    // ending in activity_credit_calculator_webview_progress when the loading view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
