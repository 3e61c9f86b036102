/*
 * Exposes the activity_new_payment_web layout: a FrameLayout container, a loading view, a toolbar
 * through its own binding and a WebView, under a ConstraintLayout root. Both inflate methods route
 * through bind. bind resolves the four ids in a fixed order and calls the private constructor only
 * after all succeed, so each public field refers to a view present in the bound tree.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class ActivityNewPaymentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityNewPaymentWebContainer;

  @NonNull
  public final LoadingView activityNewPaymentWebProgressBar;

  /**
   * The toolbar's nested binding; its child views are reached through this object, not through a
   * raw View.
   */
  @NonNull
  public final LayoutToolbarBinding activityNewPaymentWebToolbar;

  @NonNull
  public final WebView activityNewPaymentWebView;

  private ActivityNewPaymentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityNewPaymentWebContainer,
      @NonNull LoadingView activityNewPaymentWebProgressBar,
      @NonNull LayoutToolbarBinding activityNewPaymentWebToolbar,
      @NonNull WebView activityNewPaymentWebView) {
    this.rootView = rootView;
    this.activityNewPaymentWebContainer = activityNewPaymentWebContainer;
    this.activityNewPaymentWebProgressBar = activityNewPaymentWebProgressBar;
    this.activityNewPaymentWebToolbar = activityNewPaymentWebToolbar;
    this.activityNewPaymentWebView = activityNewPaymentWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPaymentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach in every case; attaching happens through addView, so
   * attachToParent true needs a non-null parent or a NullPointerException is thrown there.
   */
  @NonNull
  public static ActivityNewPaymentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_payment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPaymentWebBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Order is container, progress bar, toolbar, web view; when more than one is absent, the
    // reported id is the earliest of those in that order.
    missingId: {
      id = R.id.activity_new_payment_web_container;
      FrameLayout activityNewPaymentWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityNewPaymentWebContainer == null) {
        break missingId;
      }

      id = R.id.activity_new_payment_web_progress_bar;
      LoadingView activityNewPaymentWebProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityNewPaymentWebProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_new_payment_web_toolbar;
      View activityNewPaymentWebToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityNewPaymentWebToolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the toolbar view has passed its null check.
      LayoutToolbarBinding binding_activityNewPaymentWebToolbar = LayoutToolbarBinding.bind(activityNewPaymentWebToolbar);

      id = R.id.activity_new_payment_web_view;
      WebView activityNewPaymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (activityNewPaymentWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ActivityNewPaymentWebBinding((ConstraintLayout) rootView,
          activityNewPaymentWebContainer, activityNewPaymentWebProgressBar,
          binding_activityNewPaymentWebToolbar, activityNewPaymentWebView);
    }
    // Maps the id left from the failed step to its name, for example one ending in
    // activity_new_payment_web_container when the container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
