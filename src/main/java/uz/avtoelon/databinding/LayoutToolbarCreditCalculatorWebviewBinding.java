/*
 * Binds a LinearLayout-rooted toolbar layout and exposes the root as layoutToolbar together with a
 * back button ImageView and a title TextView found under it. The inflate overloads only create the
 * views and hand them to bind. bind casts the root, looks up the two children by id in a fixed
 * order, and either builds the binding or throws for the first child that is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutToolbarCreditCalculatorWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not looked up by id; it is the root itself, so layoutToolbar and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final ImageView layoutToolbarCreditCalculatorWebviewBackButton;

  @NonNull
  public final TextView layoutToolbarCreditCalculatorWebviewTitle;

  private LayoutToolbarCreditCalculatorWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutToolbar,
      @NonNull ImageView layoutToolbarCreditCalculatorWebviewBackButton,
      @NonNull TextView layoutToolbarCreditCalculatorWebviewTitle) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.layoutToolbarCreditCalculatorWebviewBackButton = layoutToolbarCreditCalculatorWebviewBackButton;
    this.layoutToolbarCreditCalculatorWebviewTitle = layoutToolbarCreditCalculatorWebviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarCreditCalculatorWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This passes a null parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarCreditCalculatorWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true. The addView step below
    // does the attaching and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_toolbar_credit_calculator_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarCreditCalculatorWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The back button is looked up before the title, so if both are missing only the back button
    // id is reported. Breaking out lands at the error path with that id.
    missingId: {
      // A root of another type fails here with ClassCastException before either lookup runs.
      LinearLayout layoutToolbar = (LinearLayout) rootView;

      id = R.id.layout_toolbar_credit_calculator_webview_back_button;
      ImageView layoutToolbarCreditCalculatorWebviewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCreditCalculatorWebviewBackButton == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_credit_calculator_webview_title;
      TextView layoutToolbarCreditCalculatorWebviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCreditCalculatorWebviewTitle == null) {
        break missingId;
      }

      return new LayoutToolbarCreditCalculatorWebviewBinding((LinearLayout) rootView, layoutToolbar,
          layoutToolbarCreditCalculatorWebviewBackButton, layoutToolbarCreditCalculatorWebviewTitle);
    }
    // This resolves the last id tried into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
