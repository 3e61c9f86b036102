/*
 * Connects the photo blur screen's layout to typed references to nine views under a RelativeLayout
 * root: a BlurringView, three buttons, a Space, two TextViews, a FrameLayout loading container and
 * a SwitchCompat. inflate builds the tree from the layout resource and passes its root to bind.
 * bind looks each view up by id in a fixed order and builds the holder only when every one is
 * found. The first missing id stops the search and ends in a NullPointerException naming it, so a
 * caller never holds a partly filled instance.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.post.photoblur.BlurringView;

public final class ActivityPhotoBlurBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout. bind casts to it only after all nine lookups, so another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BlurringView, so the layout must declare that class for this id. A different view
   * type under the same id fails with ClassCastException where the lookup result is assigned.
   */
  @NonNull
  public final BlurringView activityPhotoBlurBlurringView;

  @NonNull
  public final Button activityPhotoBlurButtonCancel;

  @NonNull
  public final Button activityPhotoBlurButtonClean;

  @NonNull
  public final Button activityPhotoBlurButtonReady;

  /**
   * This is androidx.legacy.widget.Space, not android.widget.Space, and the element in the layout
   * must match it for the lookup to succeed.
   */
  @NonNull
  public final Space activityPhotoBlurCenter;

  @NonNull
  public final TextView activityPhotoBlurHint;

  /**
   * A plain FrameLayout, so whatever shows loading lives inside it and is not exposed by this
   * holder.
   */
  @NonNull
  public final FrameLayout activityPhotoBlurLoadingView;

  @NonNull
  public final TextView activityPhotoBlurMode;

  /**
   * SwitchCompat from AppCompat. A platform Switch under this id would not satisfy the typed
   * lookup.
   */
  @NonNull
  public final SwitchCompat activityPhotoBlurSwitch;

  private ActivityPhotoBlurBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurringView activityPhotoBlurBlurringView,
      @NonNull Button activityPhotoBlurButtonCancel, @NonNull Button activityPhotoBlurButtonClean,
      @NonNull Button activityPhotoBlurButtonReady, @NonNull Space activityPhotoBlurCenter,
      @NonNull TextView activityPhotoBlurHint, @NonNull FrameLayout activityPhotoBlurLoadingView,
      @NonNull TextView activityPhotoBlurMode, @NonNull SwitchCompat activityPhotoBlurSwitch) {
    this.rootView = rootView;
    this.activityPhotoBlurBlurringView = activityPhotoBlurBlurringView;
    this.activityPhotoBlurButtonCancel = activityPhotoBlurButtonCancel;
    this.activityPhotoBlurButtonClean = activityPhotoBlurButtonClean;
    this.activityPhotoBlurButtonReady = activityPhotoBlurButtonReady;
    this.activityPhotoBlurCenter = activityPhotoBlurCenter;
    this.activityPhotoBlurHint = activityPhotoBlurHint;
    this.activityPhotoBlurLoadingView = activityPhotoBlurLoadingView;
    this.activityPhotoBlurMode = activityPhotoBlurMode;
    this.activityPhotoBlurSwitch = activityPhotoBlurSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the RelativeLayout root rather than parent. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_photo_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBlurBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break reports the one being tried. For example, if the
    // hint is absent after the blurring view, three buttons and Space were found, id equals
    // R.id.activity_photo_blur_hint. The message then ends in id/activity_photo_blur_hint, and the
    // loading view, mode text and switch are never searched.
    missingId: {
      id = R.id.activity_photo_blur_blurring_view;
      BlurringView activityPhotoBlurBlurringView = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurBlurringView == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_button_cancel;
      Button activityPhotoBlurButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurButtonCancel == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_button_clean;
      Button activityPhotoBlurButtonClean = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurButtonClean == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_button_ready;
      Button activityPhotoBlurButtonReady = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurButtonReady == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_center;
      Space activityPhotoBlurCenter = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurCenter == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_hint;
      TextView activityPhotoBlurHint = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurHint == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_loading_view;
      FrameLayout activityPhotoBlurLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurLoadingView == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_mode;
      TextView activityPhotoBlurMode = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurMode == null) {
        break missingId;
      }

      id = R.id.activity_photo_blur_switch;
      SwitchCompat activityPhotoBlurSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBlurSwitch == null) {
        break missingId;
      }

      return new ActivityPhotoBlurBinding((RelativeLayout) rootView, activityPhotoBlurBlurringView,
          activityPhotoBlurButtonCancel, activityPhotoBlurButtonClean, activityPhotoBlurButtonReady,
          activityPhotoBlurCenter, activityPhotoBlurHint, activityPhotoBlurLoadingView,
          activityPhotoBlurMode, activityPhotoBlurSwitch);
    }
    // getResourceName returns the package:id/entry form shown in the message. An id unknown to the
    // resources would make it throw Resources.NotFoundException before the NullPointerException is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
