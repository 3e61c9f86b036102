/*
 * Binds the auto-credit web view layout: a ConstraintLayout root with a WebView, an error view
 * with an action, a loading view, and a toolbar that comes from an included layout with its own
 * binding. inflate hands the inflated root to bind. bind resolves the four ids in order and throws
 * with the name of the first absent one.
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

public final class ActivityAutoCreditWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView activityAutoCreditWebView;

  @NonNull
  public final ErrorViewWithAction activityAutoCreditWebViewErrorView;

  @NonNull
  public final LoadingView activityAutoCreditWebViewProgress;

  /**
   * Holds the nested binding for the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final LayoutToolbarAutocreditWebviewBinding activityAutoCreditWebViewToolbar;

  private ActivityAutoCreditWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView activityAutoCreditWebView,
      @NonNull ErrorViewWithAction activityAutoCreditWebViewErrorView,
      @NonNull LoadingView activityAutoCreditWebViewProgress,
      @NonNull LayoutToolbarAutocreditWebviewBinding activityAutoCreditWebViewToolbar) {
    this.rootView = rootView;
    this.activityAutoCreditWebView = activityAutoCreditWebView;
    this.activityAutoCreditWebViewErrorView = activityAutoCreditWebViewErrorView;
    this.activityAutoCreditWebViewProgress = activityAutoCreditWebViewProgress;
    this.activityAutoCreditWebViewToolbar = activityAutoCreditWebViewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoCreditWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoCreditWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind sees this layout's root. The manual addView
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_auto_credit_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoCreditWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_auto_credit_web_view;
      WebView activityAutoCreditWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityAutoCreditWebView == null) {
        break missingId;
      }

      id = R.id.activity_auto_credit_web_view_error_view;
      ErrorViewWithAction activityAutoCreditWebViewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (activityAutoCreditWebViewErrorView == null) {
        break missingId;
      }

      id = R.id.activity_auto_credit_web_view_progress;
      LoadingView activityAutoCreditWebViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityAutoCreditWebViewProgress == null) {
        break missingId;
      }

      id = R.id.activity_auto_credit_web_view_toolbar;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding below.
      View activityAutoCreditWebViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAutoCreditWebViewToolbar == null) {
        break missingId;
      }
      // This call is outside the missing-id break path. Any exception thrown by the nested bind
      // propagates as is, instead of producing this method's missing-view message.
      LayoutToolbarAutocreditWebviewBinding binding_activityAutoCreditWebViewToolbar = LayoutToolbarAutocreditWebviewBinding.bind(activityAutoCreditWebViewToolbar);

      // The cast assumes the layout root is a ConstraintLayout.
      return new ActivityAutoCreditWebViewBinding((ConstraintLayout) rootView,
          activityAutoCreditWebView, activityAutoCreditWebViewErrorView,
          activityAutoCreditWebViewProgress, binding_activityAutoCreditWebViewToolbar);
    }
    // Reached only by a break. getResourceName turns the failing id into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
