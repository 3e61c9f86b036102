/*
 * Binds the gallery photo item: a FrameLayout root with a TouchImageView, a LoadingView, a
 * SwipeBackLayout and two ViewStub placeholders. Both inflate overloads build the tree and pass it
 * to bind. bind resolves the five children in a fixed order and constructs the binding only when
 * every one is present. The first missing child stops binding with a NullPointerException that
 * names its resource.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import kz.albevo.kolesadesign.image.SwipeBackLayout;
import kz.albevo.kolesadesign.image.TouchImageView;

public final class LayoutItemPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the ViewStub object itself. After ViewStub.inflate() replaces the stub in its parent,
   * this field still points at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub layoutItemPhotoGalleryErrorStub;

  /**
   * Typed as the library's TouchImageView. The layout must use that class under this ID, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TouchImageView layoutItemPhotoGalleryImageView;

  @NonNull
  public final LoadingView layoutItemPhotoGalleryProgress;

  @NonNull
  public final SwipeBackLayout layoutItemPhotoGallerySwipeBackLayout;

  /**
   * Same rule as the error stub: this field keeps the stub even after it has been inflated.
   */
  @NonNull
  public final ViewStub layoutItemPhotoModerationStub;

  /**
   * Private; reached only from bind once all five lookups have succeeded.
   */
  private LayoutItemPhotoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub layoutItemPhotoGalleryErrorStub,
      @NonNull TouchImageView layoutItemPhotoGalleryImageView,
      @NonNull LoadingView layoutItemPhotoGalleryProgress,
      @NonNull SwipeBackLayout layoutItemPhotoGallerySwipeBackLayout,
      @NonNull ViewStub layoutItemPhotoModerationStub) {
    this.rootView = rootView;
    this.layoutItemPhotoGalleryErrorStub = layoutItemPhotoGalleryErrorStub;
    this.layoutItemPhotoGalleryImageView = layoutItemPhotoGalleryImageView;
    this.layoutItemPhotoGalleryProgress = layoutItemPhotoGalleryProgress;
    this.layoutItemPhotoGallerySwipeBackLayout = layoutItemPhotoGallerySwipeBackLayout;
    this.layoutItemPhotoModerationStub = layoutItemPhotoModerationStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's own root, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(R.layout.layout_item_photo_gallery, parent, false);
    // attachToParent=true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one falls through to report its ID.
    int id;
    missingId: {
      // The error stub is looked up first. A layout that lacks both the error stub and the image
      // view therefore reports the error stub's ID.
      id = R.id.layout_item_photo_gallery_error_stub;
      ViewStub layoutItemPhotoGalleryErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoGalleryErrorStub == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_gallery_image_view;
      TouchImageView layoutItemPhotoGalleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoGalleryImageView == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_gallery_progress;
      LoadingView layoutItemPhotoGalleryProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoGalleryProgress == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_gallery_swipe_back_layout;
      SwipeBackLayout layoutItemPhotoGallerySwipeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoGallerySwipeBackLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_moderation_stub;
      ViewStub layoutItemPhotoModerationStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoModerationStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutItemPhotoGalleryBinding((FrameLayout) rootView,
          layoutItemPhotoGalleryErrorStub, layoutItemPhotoGalleryImageView,
          layoutItemPhotoGalleryProgress, layoutItemPhotoGallerySwipeBackLayout,
          layoutItemPhotoModerationStub);
    }
    // id holds the ID from the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
