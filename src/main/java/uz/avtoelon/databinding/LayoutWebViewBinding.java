/*
 * Binds the web view layout's views to typed fields: the page itself, close and retry buttons, an
 * empty-content panel and a nested top progress bar binding. inflate places the layout straight
 * into the given parent and then binds with that parent as root. bind can also wrap any tree that
 * is already inflated, and it checks the children in a fixed order.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutWebViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutSmoothProgressBarBinding layoutProgressBarTop;

  @NonNull
  public final Button layoutWebViewCloseButton;

  @NonNull
  public final WebView layoutWebViewContent;

  @NonNull
  public final LinearLayout layoutWebViewEmptyContent;

  @NonNull
  public final Button layoutWebViewRetryButton;

  private LayoutWebViewBinding(@NonNull View rootView,
      @NonNull LayoutSmoothProgressBarBinding layoutProgressBarTop,
      @NonNull Button layoutWebViewCloseButton, @NonNull WebView layoutWebViewContent,
      @NonNull LinearLayout layoutWebViewEmptyContent, @NonNull Button layoutWebViewRetryButton) {
    this.rootView = rootView;
    this.layoutProgressBarTop = layoutProgressBarTop;
    this.layoutWebViewCloseButton = layoutWebViewCloseButton;
    this.layoutWebViewContent = layoutWebViewContent;
    this.layoutWebViewEmptyContent = layoutWebViewEmptyContent;
    this.layoutWebViewRetryButton = layoutWebViewRetryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the inflated content goes into it, and parent becomes the root
    // handed to bind, not the inflater's return value.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_web_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWebViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed and names the
    // first missing view.
    int id;
    // Leaving this block by break means a required view is absent; reaching the return means all
    // five were found.
    missingId: {
      View layoutProgressBarTop;
      id = R.id.layout_progress_bar_top;
      layoutProgressBarTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBarTop == null) {
        break missingId;
      }
      // The progress bar is found as a plain View and wrapped in its own binding before the
      // remaining lookups run.
      LayoutSmoothProgressBarBinding binding_layoutProgressBarTop = LayoutSmoothProgressBarBinding.bind(layoutProgressBarTop);

      id = R.id.layout_web_view_close_button;
      Button layoutWebViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebViewCloseButton == null) {
        break missingId;
      }

      id = R.id.layout_web_view_content;
      WebView layoutWebViewContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebViewContent == null) {
        break missingId;
      }

      id = R.id.layout_web_view_empty_content;
      LinearLayout layoutWebViewEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebViewEmptyContent == null) {
        break missingId;
      }

      id = R.id.layout_web_view_retry_button;
      Button layoutWebViewRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebViewRetryButton == null) {
        break missingId;
      }

      return new LayoutWebViewBinding(rootView, binding_layoutProgressBarTop,
          layoutWebViewCloseButton, layoutWebViewContent, layoutWebViewEmptyContent,
          layoutWebViewRetryButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
