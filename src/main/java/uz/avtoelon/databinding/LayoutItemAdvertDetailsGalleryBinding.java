/*
 * Wraps the inflated advert gallery layout and holds typed references to its four required
 * children: the photo count text, a nested photo-with-ratio binding for the empty state, a
 * gradient view and the ExtendedViewPager. Callers either use one of the two inflate overloads,
 * which both end in bind, or call bind on a view they already have. bind looks each child up once,
 * so the final fields stay fixed for the binding's lifetime.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.ExtendedViewPager;

public final class LayoutItemAdvertDetailsGalleryBinding implements ViewBinding {
  /**
   * bind casts the given view to PercentFrameLayout, so a root of any other type fails there with
   * a ClassCastException.
   */
  @NonNull
  private final PercentFrameLayout rootView;

  @NonNull
  public final TextView fragmentAdvertDetailsTextViewPhotoCount;

  /**
   * Holds a nested binding over the view under the empty view id rather than the raw view, so that
   * view's own children are reached through it.
   */
  @NonNull
  public final LayoutItemPhotoWithRatioBinding layoutItemAdvertDetailsGalleryEmptyView;

  @NonNull
  public final View layoutItemAdvertDetailsGalleryGradient;

  @NonNull
  public final ExtendedViewPager layoutItemAdvertDetailsGalleryViewPager;

  private LayoutItemAdvertDetailsGalleryBinding(@NonNull PercentFrameLayout rootView,
      @NonNull TextView fragmentAdvertDetailsTextViewPhotoCount,
      @NonNull LayoutItemPhotoWithRatioBinding layoutItemAdvertDetailsGalleryEmptyView,
      @NonNull View layoutItemAdvertDetailsGalleryGradient,
      @NonNull ExtendedViewPager layoutItemAdvertDetailsGalleryViewPager) {
    this.rootView = rootView;
    this.fragmentAdvertDetailsTextViewPhotoCount = fragmentAdvertDetailsTextViewPhotoCount;
    this.layoutItemAdvertDetailsGalleryEmptyView = layoutItemAdvertDetailsGalleryEmptyView;
    this.layoutItemAdvertDetailsGalleryGradient = layoutItemAdvertDetailsGalleryGradient;
    this.layoutItemAdvertDetailsGalleryViewPager = layoutItemAdvertDetailsGalleryViewPager;
  }

  @Override
  @NonNull
  public PercentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the layout gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvertDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards lets the parent supply layout params while this
    // method controls attachment. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_advert_details_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvertDetailsGalleryBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_advert_details_text_view_photo_count;
      TextView fragmentAdvertDetailsTextViewPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsTextViewPhotoCount == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_gallery_empty_view;
      View layoutItemAdvertDetailsGalleryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsGalleryEmptyView == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the empty view's children and can throw before the
      // gradient and view pager ids are looked up.
      LayoutItemPhotoWithRatioBinding binding_layoutItemAdvertDetailsGalleryEmptyView = LayoutItemPhotoWithRatioBinding.bind(layoutItemAdvertDetailsGalleryEmptyView);

      id = R.id.layout_item_advert_details_gallery_gradient;
      View layoutItemAdvertDetailsGalleryGradient = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsGalleryGradient == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_gallery_view_pager;
      ExtendedViewPager layoutItemAdvertDetailsGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsGalleryViewPager == null) {
        break missingId;
      }

      return new LayoutItemAdvertDetailsGalleryBinding((PercentFrameLayout) rootView,
          fragmentAdvertDetailsTextViewPhotoCount, binding_layoutItemAdvertDetailsGalleryEmptyView,
          layoutItemAdvertDetailsGalleryGradient, layoutItemAdvertDetailsGalleryViewPager);
    }
    // Ids are checked in field order, so when several are missing the message names only the
    // first, e.g. the photo count id if it and the view pager are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
