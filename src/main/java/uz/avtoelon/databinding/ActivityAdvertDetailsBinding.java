/*
 * Binds the advert-details layout: a FrameLayout root with an inner frame layout, a loading view
 * and a toolbar. Both inflate overloads go through bind. bind checks the three ids in order and
 * throws with the resource name of the first child not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;

import uz.avtoelon.R;

public final class ActivityAdvertDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityAdvertDetailsFrameLayout;

  @NonNull
  public final LoadingView activityAdvertDetailsProgress;

  @NonNull
  public final ToolbarView activityAdvertDetailsToolbar;

  private ActivityAdvertDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityAdvertDetailsFrameLayout,
      @NonNull LoadingView activityAdvertDetailsProgress,
      @NonNull ToolbarView activityAdvertDetailsToolbar) {
    this.rootView = rootView;
    this.activityAdvertDetailsFrameLayout = activityAdvertDetailsFrameLayout;
    this.activityAdvertDetailsProgress = activityAdvertDetailsProgress;
    this.activityAdvertDetailsToolbar = activityAdvertDetailsToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here because inflate would otherwise return the parent rather than
    // this layout's root, and bind must get the root. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_advert_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_advert_details_frame_layout;
      FrameLayout activityAdvertDetailsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAdvertDetailsFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_advert_details_progress;
      LoadingView activityAdvertDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityAdvertDetailsProgress == null) {
        break missingId;
      }

      id = R.id.activity_advert_details_toolbar;
      ToolbarView activityAdvertDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAdvertDetailsToolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast assumes the layout root is a
      // FrameLayout.
      return new ActivityAdvertDetailsBinding((FrameLayout) rootView,
          activityAdvertDetailsFrameLayout, activityAdvertDetailsProgress,
          activityAdvertDetailsToolbar);
    }
    // id still holds the id of the failing lookup. For example, it is the progress id if the frame
    // layout was found but the loading view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
