/*
 * Binds the claims-list layout: a LinearLayout root with an error layout, error text, a retry
 * button, a loading view and a RecyclerView. inflate builds activity_claims_list and calls bind.
 * bind looks up all five children by id in a fixed order and throws with the name of the first
 * missing one, so every public field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class ActivityClaimsListBinding implements ViewBinding {
  /**
   * This is the same view given to bind and returned by getRoot; inflating with attachToParent
   * does not change it to the parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityClaimsListErrorLayout;

  @NonNull
  public final TextView activityClaimsListErrorTextView;

  @NonNull
  public final LoadingView activityClaimsListProgressBar;

  @NonNull
  public final Button activityClaimsListRetryButton;

  @NonNull
  public final RecyclerView activityClaimsRecyclerView;

  private ActivityClaimsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityClaimsListErrorLayout,
      @NonNull TextView activityClaimsListErrorTextView,
      @NonNull LoadingView activityClaimsListProgressBar,
      @NonNull Button activityClaimsListRetryButton,
      @NonNull RecyclerView activityClaimsRecyclerView) {
    this.rootView = rootView;
    this.activityClaimsListErrorLayout = activityClaimsListErrorLayout;
    this.activityClaimsListErrorTextView = activityClaimsListErrorTextView;
    this.activityClaimsListProgressBar = activityClaimsListProgressBar;
    this.activityClaimsListRetryButton = activityClaimsListRetryButton;
    this.activityClaimsRecyclerView = activityClaimsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClaimsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClaimsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as this layout's root for bind.
    // A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_claims_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClaimsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_claims_list_error_layout;
      LinearLayout activityClaimsListErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityClaimsListErrorLayout == null) {
        break missingId;
      }

      id = R.id.activity_claims_list_error_text_view;
      TextView activityClaimsListErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityClaimsListErrorTextView == null) {
        break missingId;
      }

      id = R.id.activity_claims_list_progress_bar;
      LoadingView activityClaimsListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityClaimsListProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_claims_list_retry_button;
      Button activityClaimsListRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (activityClaimsListRetryButton == null) {
        break missingId;
      }

      // This is the last of the five lookups. A layout missing both the retry button and this list
      // reports only the retry button's id.
      id = R.id.activity_claims_recycler_view;
      RecyclerView activityClaimsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityClaimsRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root of activity_claims_list is a LinearLayout, matching the type of
      // the rootView field.
      return new ActivityClaimsListBinding((LinearLayout) rootView,
          activityClaimsListErrorLayout, activityClaimsListErrorTextView,
          activityClaimsListProgressBar, activityClaimsListRetryButton,
          activityClaimsRecyclerView);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
