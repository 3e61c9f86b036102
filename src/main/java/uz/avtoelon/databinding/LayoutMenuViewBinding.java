/*
 * Binds the menu view layout, whose views are added straight into a caller-supplied parent rather
 * than under their own root. The only inflate overload requires that parent, inflates into it and
 * then calls bind on the parent itself. bind then finds the error text, loading view, retry
 * button, recycler container and shimmer layout among the parent's children. A missing child
 * throws with its resource name, and getRoot returns the parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class LayoutMenuViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into or bind was
   * given, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView layoutCategoryViewErrorText;

  @NonNull
  public final LoadingView layoutCategoryViewProgressBar;

  @NonNull
  public final Button layoutCategoryViewRetryButton;

  @NonNull
  public final RecyclerView layoutMenuViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private LayoutMenuViewBinding(@NonNull View rootView,
      @NonNull TextView layoutCategoryViewErrorText,
      @NonNull LoadingView layoutCategoryViewProgressBar,
      @NonNull Button layoutCategoryViewRetryButton,
      @NonNull RecyclerView layoutMenuViewContainer,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.layoutCategoryViewErrorText = layoutCategoryViewErrorText;
    this.layoutCategoryViewProgressBar = layoutCategoryViewProgressBar;
    this.layoutCategoryViewRetryButton = layoutCategoryViewRetryButton;
    this.layoutMenuViewContainer = layoutMenuViewContainer;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory: the layout is attached to it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so the
    // children bind looks for live directly under parent.
    inflater.inflate(R.layout.layout_menu_view, parent);
    // Binding the parent rather than the inflate result matches the root the lookups below search
    // from.
    return bind(parent);
  }

  @NonNull
  public static LayoutMenuViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.layout_category_view_error_text;
      // findChildViewById yields null when no view under rootView has this id; a view of another
      // class throws ClassCastException when assigned.
      TextView layoutCategoryViewErrorText = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewErrorText == null) {
        break missingId;
      }

      id = R.id.layout_category_view_progress_bar;
      LoadingView layoutCategoryViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewProgressBar == null) {
        break missingId;
      }

      id = R.id.layout_category_view_retry_button;
      Button layoutCategoryViewRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewRetryButton == null) {
        break missingId;
      }

      id = R.id.layout_menu_view_container;
      RecyclerView layoutMenuViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuViewContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container works as long as all five children were found
      // beneath it.
      return new LayoutMenuViewBinding(rootView, layoutCategoryViewErrorText,
          layoutCategoryViewProgressBar, layoutCategoryViewRetryButton, layoutMenuViewContainer,
          shimmerLayout);
    }
    // Example: if the shimmer layout alone is absent, id is R.id.shimmer_layout, and the message
    // ends in a name of the form package:id/shimmer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
