/*
 * Connects the saved card list screen's layout to typed references: an empty-state layout and an
 * error-state layout, each wrapped in its own binding, plus a loading view, a RecyclerView and a
 * toolbar. bind resolves them in that fixed order and builds each nested binding as soon as its
 * include root is found. So a broken empty layout stops the work before the error layout is even
 * searched. inflate also ends in bind, so both paths produce either a complete holder or an
 * exception.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;

import uz.avtoelon.R;

public final class ActivityPaymentSavedCardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by ActivityPaymentSavedCardListEmptyLayoutBinding.bind, so it exists only if the
   * include's root is a LinearLayout that contains the empty-state button.
   */
  @NonNull
  public final ActivityPaymentSavedCardListEmptyLayoutBinding activityPaymentSavedCardListEmptyLayout;

  /**
   * Built by ActivityPaymentSavedCardListErrorLayoutBinding.bind, which requires a LinearLayout
   * root that holds the error-state button.
   */
  @NonNull
  public final ActivityPaymentSavedCardListErrorLayoutBinding activityPaymentSavedCardListErrorLayout;

  @NonNull
  public final LoadingView activityPaymentSavedCardListProgress;

  @NonNull
  public final RecyclerView activityPaymentSavedCardListRecyclerView;

  @NonNull
  public final ToolbarView activityPaymentSavedCardListToolbar;

  private ActivityPaymentSavedCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityPaymentSavedCardListEmptyLayoutBinding activityPaymentSavedCardListEmptyLayout,
      @NonNull ActivityPaymentSavedCardListErrorLayoutBinding activityPaymentSavedCardListErrorLayout,
      @NonNull LoadingView activityPaymentSavedCardListProgress,
      @NonNull RecyclerView activityPaymentSavedCardListRecyclerView,
      @NonNull ToolbarView activityPaymentSavedCardListToolbar) {
    this.rootView = rootView;
    this.activityPaymentSavedCardListEmptyLayout = activityPaymentSavedCardListEmptyLayout;
    this.activityPaymentSavedCardListErrorLayout = activityPaymentSavedCardListErrorLayout;
    this.activityPaymentSavedCardListProgress = activityPaymentSavedCardListProgress;
    this.activityPaymentSavedCardListRecyclerView = activityPaymentSavedCardListRecyclerView;
    this.activityPaymentSavedCardListToolbar = activityPaymentSavedCardListToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSavedCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSavedCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent. With attachToParent true and a
    // null parent, the next step throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_saved_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSavedCardListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break names the current one. For example, with
    // the recycler view absent the message reads Missing required view with ID: followed by a name
    // ending in id/activity_payment_saved_card_list_recycler_view, and the toolbar is never
    // searched.
    missingId: {
      id = R.id.activity_payment_saved_card_list_empty_layout;
      View activityPaymentSavedCardListEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentSavedCardListEmptyLayout == null) {
        break missingId;
      }
      // If the button is missing, the nested bind throws its own NullPointerException naming
      // activity_payment_saved_card_list_empty_layout_button. If the include root is not a
      // LinearLayout, it throws ClassCastException. Either exception escapes here without reaching
      // the throw at the end of this method.
      ActivityPaymentSavedCardListEmptyLayoutBinding binding_activityPaymentSavedCardListEmptyLayout = ActivityPaymentSavedCardListEmptyLayoutBinding.bind(activityPaymentSavedCardListEmptyLayout);

      id = R.id.activity_payment_saved_card_list_error_layout;
      View activityPaymentSavedCardListErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentSavedCardListErrorLayout == null) {
        break missingId;
      }
      // Same as the empty layout above: the error layout's missing button or wrong root type
      // surfaces from this call, not from the labelled block.
      ActivityPaymentSavedCardListErrorLayoutBinding binding_activityPaymentSavedCardListErrorLayout = ActivityPaymentSavedCardListErrorLayoutBinding.bind(activityPaymentSavedCardListErrorLayout);

      id = R.id.activity_payment_saved_card_list_progress;
      LoadingView activityPaymentSavedCardListProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentSavedCardListProgress == null) {
        break missingId;
      }

      id = R.id.activity_payment_saved_card_list_recycler_view;
      RecyclerView activityPaymentSavedCardListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentSavedCardListRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_payment_saved_card_list_toolbar;
      ToolbarView activityPaymentSavedCardListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentSavedCardListToolbar == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root other than ConstraintLayout fails after
      // every child was already found.
      return new ActivityPaymentSavedCardListBinding((ConstraintLayout) rootView,
          binding_activityPaymentSavedCardListEmptyLayout,
          binding_activityPaymentSavedCardListErrorLayout, activityPaymentSavedCardListProgress,
          activityPaymentSavedCardListRecyclerView, activityPaymentSavedCardListToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
