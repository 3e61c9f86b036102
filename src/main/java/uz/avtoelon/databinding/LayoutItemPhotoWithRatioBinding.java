/*
 * Binds the photo item whose root is a PercentFrameLayout, exposing an ImageView, a LoadingView
 * and two ViewStubs. inflate builds the tree and passes it to bind, which resolves the error stub,
 * image view, moderation stub and progress view in that order. bind calls the private constructor
 * only when all four are found. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class LayoutItemPhotoWithRatioBinding implements ViewBinding {
  /**
   * Typed as PercentFrameLayout because bind casts the root to that androidx class, so the
   * layout's top element must be one.
   */
  @NonNull
  private final PercentFrameLayout rootView;

  /**
   * Keeps the stub reference itself. Once the stub is inflated it leaves the hierarchy, and this
   * field no longer points at visible content.
   */
  @NonNull
  public final ViewStub layoutItemPhotoErrorStub;

  @NonNull
  public final ImageView layoutItemPhotoImageView;

  @NonNull
  public final ViewStub layoutItemPhotoModerationStub;

  /**
   * Declared as the library's LoadingView. A view of another type under this ID throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LoadingView layoutItemPhotoProgress;

  private LayoutItemPhotoWithRatioBinding(@NonNull PercentFrameLayout rootView,
      @NonNull ViewStub layoutItemPhotoErrorStub,
      @NonNull ImageView layoutItemPhotoImageView,
      @NonNull ViewStub layoutItemPhotoModerationStub,
      @NonNull LoadingView layoutItemPhotoProgress) {
    this.rootView = rootView;
    this.layoutItemPhotoErrorStub = layoutItemPhotoErrorStub;
    this.layoutItemPhotoImageView = layoutItemPhotoImageView;
    this.layoutItemPhotoModerationStub = layoutItemPhotoModerationStub;
    this.layoutItemPhotoProgress = layoutItemPhotoProgress;
  }

  @Override
  @NonNull
  public PercentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoWithRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoWithRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_photo_with_ratio, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoWithRatioBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one falls through to report its ID.
    int id;
    missingId: {
      // The error stub is checked first, so if the layout lacks all of these IDs, the error stub's
      // ID is the one reported.
      id = R.id.layout_item_photo_error_stub;
      ViewStub layoutItemPhotoErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoErrorStub == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_image_view;
      ImageView layoutItemPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoImageView == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_moderation_stub;
      ViewStub layoutItemPhotoModerationStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoModerationStub == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_progress;
      LoadingView layoutItemPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoProgress == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast still throws ClassCastException if the root is not a
      // PercentFrameLayout.
      return new LayoutItemPhotoWithRatioBinding((PercentFrameLayout) rootView,
          layoutItemPhotoErrorStub, layoutItemPhotoImageView, layoutItemPhotoModerationStub,
          layoutItemPhotoProgress);
    }
    // Runs only after a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
