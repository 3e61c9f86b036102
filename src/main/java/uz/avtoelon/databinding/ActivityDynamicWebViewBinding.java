/*
 * Exposes the views of the activity_dynamic_web_view layout: an error view, a loading view, a
 * toolbar wrapped in its own binding, and a WebView, all under a ConstraintLayout root. inflate
 * always ends in bind, and bind builds the object only after each of the four lookups succeeds.
 * Every public field is therefore non-null once an instance exists.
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

public final class ActivityDynamicWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorViewWithAction activityDynamicWebviewErrorView;

  @NonNull
  public final LoadingView activityDynamicWebviewProgress;

  /**
   * Wraps the toolbar in its own binding; the toolbar's child views are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutToolbarDynamicWebviewBinding activityDynamicWebviewToolbar;

  @NonNull
  public final WebView activityDynamicWebviewWebView;

  private ActivityDynamicWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorViewWithAction activityDynamicWebviewErrorView,
      @NonNull LoadingView activityDynamicWebviewProgress,
      @NonNull LayoutToolbarDynamicWebviewBinding activityDynamicWebviewToolbar,
      @NonNull WebView activityDynamicWebviewWebView) {
    this.rootView = rootView;
    this.activityDynamicWebviewErrorView = activityDynamicWebviewErrorView;
    this.activityDynamicWebviewProgress = activityDynamicWebviewProgress;
    this.activityDynamicWebviewToolbar = activityDynamicWebviewToolbar;
    this.activityDynamicWebviewWebView = activityDynamicWebviewWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching even when attachToParent is true, then adds the root with addView;
   * that path dereferences parent, so parent must be non-null there. With a parent but no attach,
   * the root still receives layout params derived from parent.
   */
  @NonNull
  public static ActivityDynamicWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicWebViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Each id is stored before its lookup, so after a break it names the first view missing in the
    // order error view, progress, toolbar, web view.
    missingId: {
      id = R.id.activity_dynamic_webview_error_view;
      ErrorViewWithAction activityDynamicWebviewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicWebviewErrorView == null) {
        break missingId;
      }

      id = R.id.activity_dynamic_webview_progress;
      LoadingView activityDynamicWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicWebviewProgress == null) {
        break missingId;
      }

      id = R.id.activity_dynamic_webview_toolbar;
      View activityDynamicWebviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicWebviewToolbar == null) {
        break missingId;
      }
      LayoutToolbarDynamicWebviewBinding binding_activityDynamicWebviewToolbar = LayoutToolbarDynamicWebviewBinding.bind(activityDynamicWebviewToolbar);

      id = R.id.activity_dynamic_webview_web_view;
      WebView activityDynamicWebviewWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicWebviewWebView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException here
      // after all lookups have passed.
      return new ActivityDynamicWebViewBinding((ConstraintLayout) rootView,
          activityDynamicWebviewErrorView, activityDynamicWebviewProgress,
          binding_activityDynamicWebviewToolbar, activityDynamicWebviewWebView);
    }
    // Converts the leftover numeric id to a readable resource name, for example one ending in
    // activity_dynamic_webview_web_view if the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
