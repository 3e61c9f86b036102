/*
 * Binds the advert-create layout: a LinearLayout root holding a toolbar and a frame container.
 * inflate builds activity_advert_create and passes the result to bind. bind finds each required
 * child by id and throws with the name of the first one missing, so a returned binding has every
 * field set.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;

import uz.avtoelon.R;

public final class ActivityAdvertCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView activityAdvertCreateToolbar;

  @NonNull
  public final FrameLayout activityMainViewContainer;

  private ActivityAdvertCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarView activityAdvertCreateToolbar,
      @NonNull FrameLayout activityMainViewContainer) {
    this.rootView = rootView;
    this.activityAdvertCreateToolbar = activityAdvertCreateToolbar;
    this.activityMainViewContainer = activityMainViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against one and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns this layout's root, which bind needs; attaching
    // is then done by hand. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_advert_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_advert_create_toolbar;
      ToolbarView activityAdvertCreateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAdvertCreateToolbar == null) {
        break missingId;
      }

      id = R.id.activity_main_view_container;
      FrameLayout activityMainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityAdvertCreateBinding((LinearLayout) rootView, activityAdvertCreateToolbar,
          activityMainViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
