/*
 * Binds the advert list screen layout: a LinearLayout root holding a recycler list, a
 * swipe-to-refresh container, an error stub, a progress bar and two kinds of empty state. Callers
 * get a binding either from inflate, which builds the layout and hands it to bind, or from bind on
 * an existing view. bind looks each required child up in a fixed order. It stops at the first one
 * that is absent and throws with that child's resource name, so a returned binding has every field
 * set.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.widget.AdvertListEmptyView;
import uz.avtoelon.ui.widget.ErrorStubView;

public final class LayoutListAdvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView layoutAdvertRecyclerView;

  @NonNull
  public final Button layoutListAdvertButtonEmpty;

  /**
   * Holds the same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final LinearLayout layoutListAdvertContainer;

  @NonNull
  public final ErrorStubView layoutListAdvertErrorStubView;

  @NonNull
  public final LinearLayout layoutListAdvertFavoritesViewEmpty;

  @NonNull
  public final AdvertListEmptyView layoutListAdvertFullEmptyComposeView;

  /**
   * A nested binding built by LayoutSmoothProgressBarBinding.bind over the included view, rather
   * than a raw view.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding layoutListAdvertSmoothProgressBar;

  @NonNull
  public final SwipeRefreshLayout layoutListAdvertSwipeRefresh;

  @NonNull
  public final TextView layoutListAdvertTextViewEmpty;

  private LayoutListAdvertBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView layoutAdvertRecyclerView,
      @NonNull Button layoutListAdvertButtonEmpty,
      @NonNull LinearLayout layoutListAdvertContainer,
      @NonNull ErrorStubView layoutListAdvertErrorStubView,
      @NonNull LinearLayout layoutListAdvertFavoritesViewEmpty,
      @NonNull AdvertListEmptyView layoutListAdvertFullEmptyComposeView,
      @NonNull LayoutSmoothProgressBarBinding layoutListAdvertSmoothProgressBar,
      @NonNull SwipeRefreshLayout layoutListAdvertSwipeRefresh,
      @NonNull TextView layoutListAdvertTextViewEmpty) {
    this.rootView = rootView;
    this.layoutAdvertRecyclerView = layoutAdvertRecyclerView;
    this.layoutListAdvertButtonEmpty = layoutListAdvertButtonEmpty;
    this.layoutListAdvertContainer = layoutListAdvertContainer;
    this.layoutListAdvertErrorStubView = layoutListAdvertErrorStubView;
    this.layoutListAdvertFavoritesViewEmpty = layoutListAdvertFavoritesViewEmpty;
    this.layoutListAdvertFullEmptyComposeView = layoutListAdvertFullEmptyComposeView;
    this.layoutListAdvertSmoothProgressBar = layoutListAdvertSmoothProgressBar;
    this.layoutListAdvertSwipeRefresh = layoutListAdvertSwipeRefresh;
    this.layoutListAdvertTextViewEmpty = layoutListAdvertTextViewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot false keeps the returned view as the
    // LinearLayout root, which bind needs.
    View root = inflater.inflate(R.layout.layout_list_advert, parent, false);
    if (attachToParent) {
      // When attachToParent is true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListAdvertBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.layout_advert_recycler_view;
      // findChildViewById returns whatever type the variable declares; it gives null when no view
      // under rootView carries the id, and a view of another class throws ClassCastException on
      // assignment.
      RecyclerView layoutAdvertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout_list_advert_button_empty;
      Button layoutListAdvertButtonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertButtonEmpty == null) {
        break missingId;
      }

      // This cast runs only after the first two lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here rather than reporting a missing id.
      LinearLayout layoutListAdvertContainer = (LinearLayout) rootView;

      id = R.id.layout_list_advert_error_stub_view;
      ErrorStubView layoutListAdvertErrorStubView = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertErrorStubView == null) {
        break missingId;
      }

      id = R.id.layout_list_advert_favorites_view_empty;
      LinearLayout layoutListAdvertFavoritesViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertFavoritesViewEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list_advert_full_empty_compose_view;
      AdvertListEmptyView layoutListAdvertFullEmptyComposeView = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertFullEmptyComposeView == null) {
        break missingId;
      }

      id = R.id.layout_list_advert_smooth_progress_bar;
      // Looked up as a plain View, because the field stores a nested binding that is built from it
      // next.
      View layoutListAdvertSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertSmoothProgressBar == null) {
        break missingId;
      }
      // Any check the nested bind makes on the included view's own children happens here, before
      // the remaining lookups run.
      LayoutSmoothProgressBarBinding binding_layoutListAdvertSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(layoutListAdvertSmoothProgressBar);

      id = R.id.layout_list_advert_swipe_refresh;
      SwipeRefreshLayout layoutListAdvertSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_list_advert_text_view_empty;
      TextView layoutListAdvertTextViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutListAdvertTextViewEmpty == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so every field of the new binding is
      // non-null.
      return new LayoutListAdvertBinding((LinearLayout) rootView, layoutAdvertRecyclerView,
          layoutListAdvertButtonEmpty, layoutListAdvertContainer, layoutListAdvertErrorStubView,
          layoutListAdvertFavoritesViewEmpty, layoutListAdvertFullEmptyComposeView,
          binding_layoutListAdvertSmoothProgressBar, layoutListAdvertSwipeRefresh,
          layoutListAdvertTextViewEmpty);
    }
    // Example: if the recycler view is found but the empty button is not, id still holds
    // R.id.layout_list_advert_button_empty, and the message ends in a name of the form
    // package:id/layout_list_advert_button_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
