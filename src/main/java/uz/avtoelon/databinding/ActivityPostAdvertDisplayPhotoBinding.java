/*
 * Wraps the photo display layout, a FrameLayout root holding a TouchImageView and a Toolbar, in a
 * typed binding. inflate builds the tree from R.layout.activity_post_advert_display_photo and
 * passes it to bind, which finds both children by id before the private constructor stores them
 * with the root.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import kz.albevo.kolesadesign.image.TouchImageView;

public final class ActivityPostAdvertDisplayPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView activityPostAdvertDisplayPhotoImageView;

  @NonNull
  public final Toolbar activityPostAdvertDisplayPhotoToolbar;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private ActivityPostAdvertDisplayPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull TouchImageView activityPostAdvertDisplayPhotoImageView,
      @NonNull Toolbar activityPostAdvertDisplayPhotoToolbar) {
    this.rootView = rootView;
    this.activityPostAdvertDisplayPhotoImageView = activityPostAdvertDisplayPhotoImageView;
    this.activityPostAdvertDisplayPhotoToolbar = activityPostAdvertDisplayPhotoToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostAdvertDisplayPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAdvertDisplayPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_advert_display_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAdvertDisplayPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The image view is checked first, so when both ids are absent the error names
    // activity_post_advert_display_photo_image_view.
    missingId: {
      id = R.id.activity_post_advert_display_photo_image_view;
      TouchImageView activityPostAdvertDisplayPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertDisplayPhotoImageView == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_display_photo_toolbar;
      Toolbar activityPostAdvertDisplayPhotoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertDisplayPhotoToolbar == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type fails this cast after both lookups have
      // passed.
      return new ActivityPostAdvertDisplayPhotoBinding((FrameLayout) rootView,
          activityPostAdvertDisplayPhotoImageView, activityPostAdvertDisplayPhotoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
