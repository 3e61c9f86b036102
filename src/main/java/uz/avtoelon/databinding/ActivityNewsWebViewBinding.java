/*
 * Connects the news web screen's layout to typed references to its error view, its loading view
 * and its WebView. inflate builds the view tree from the layout resource and hands the root to
 * bind. bind looks up each child by id and either returns a holder whose public final fields never
 * change, or throws an exception that names the first id it could not find. Callers keep the
 * instance and reach the views through its fields and getRoot.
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

public final class ActivityNewsWebViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout, so a layout whose
   * root has another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorViewWithAction activityNewsWebviewErrorView;

  @NonNull
  public final LoadingView activityNewsWebviewProgress;

  @NonNull
  public final WebView activityNewsWebviewWebView;

  private ActivityNewsWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorViewWithAction activityNewsWebviewErrorView,
      @NonNull LoadingView activityNewsWebviewProgress, @NonNull WebView activityNewsWebviewWebView) {
    this.rootView = rootView;
    this.activityNewsWebviewErrorView = activityNewsWebviewErrorView;
    this.activityNewsWebviewProgress = activityNewsWebviewProgress;
    this.activityNewsWebviewWebView = activityNewsWebviewWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, and bind needs
    // that root. Attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_news_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break out of this labelled block leaves id
    // holding the view that was missing. For example, if the progress view is absent, the message
    // names activity_news_webview_progress and the WebView is never looked up.
    missingId: {
      id = R.id.activity_news_webview_error_view;
      ErrorViewWithAction activityNewsWebviewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (activityNewsWebviewErrorView == null) {
        break missingId;
      }

      id = R.id.activity_news_webview_progress;
      LoadingView activityNewsWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityNewsWebviewProgress == null) {
        break missingId;
      }

      id = R.id.activity_news_webview_web_view;
      WebView activityNewsWebviewWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityNewsWebviewWebView == null) {
        break missingId;
      }

      return new ActivityNewsWebViewBinding((ConstraintLayout) rootView,
          activityNewsWebviewErrorView, activityNewsWebviewProgress, activityNewsWebviewWebView);
    }
    // getResourceName returns a name of the form package:id/entry. If the id itself were absent
    // from the resources, it would throw Resources.NotFoundException instead of reaching the throw
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
