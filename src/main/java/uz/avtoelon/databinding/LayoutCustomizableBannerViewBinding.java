/*
 * Binds a banner layout whose FrameLayout root holds two sub-layouts, a content part and a shimmer
 * placeholder, each exposed as its own nested binding. inflate creates the root without attaching
 * and then calls bind. bind finds each sub-layout's root view by id and hands it to that
 * sub-layout's bind. Only the two nested bindings are looked up; the container is the root itself.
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

import uz.avtoelon.R;

public final class LayoutCustomizableBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; bind assigns it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final FrameLayout layoutCustomizableBannerViewContainer;

  @NonNull
  public final LayoutCustomizableBannerViewContentBinding layoutCustomizableBannerViewContent;

  @NonNull
  public final LayoutCustomizableBannerViewShimmerBinding layoutCustomizableBannerViewShimmer;

  private LayoutCustomizableBannerViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutCustomizableBannerViewContainer,
      @NonNull LayoutCustomizableBannerViewContentBinding layoutCustomizableBannerViewContent,
      @NonNull LayoutCustomizableBannerViewShimmerBinding layoutCustomizableBannerViewShimmer) {
    this.rootView = rootView;
    this.layoutCustomizableBannerViewContainer = layoutCustomizableBannerViewContainer;
    this.layoutCustomizableBannerViewContent = layoutCustomizableBannerViewContent;
    this.layoutCustomizableBannerViewShimmer = layoutCustomizableBannerViewShimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomizableBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomizableBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only provides layout parameters; the explicit addView below does
    // the adding when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_customizable_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomizableBannerViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before any id check runs.
      FrameLayout layoutCustomizableBannerViewContainer = (FrameLayout) rootView;

      id = R.id.layout_customizable_banner_view_content;
      View layoutCustomizableBannerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewContent == null) {
        break missingId;
      }
      // The nested bind runs right after its own lookup; if the content sub-layout lacks one of
      // its ids, its exception escapes before the shimmer is even looked up.
      LayoutCustomizableBannerViewContentBinding binding_layoutCustomizableBannerViewContent = LayoutCustomizableBannerViewContentBinding.bind(layoutCustomizableBannerViewContent);

      id = R.id.layout_customizable_banner_view_shimmer;
      View layoutCustomizableBannerViewShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewShimmer == null) {
        break missingId;
      }
      // Same pattern for the shimmer part, whose bind casts the found view to ShimmerFrameLayout.
      LayoutCustomizableBannerViewShimmerBinding binding_layoutCustomizableBannerViewShimmer = LayoutCustomizableBannerViewShimmerBinding.bind(layoutCustomizableBannerViewShimmer);

      return new LayoutCustomizableBannerViewBinding((FrameLayout) rootView,
          layoutCustomizableBannerViewContainer, binding_layoutCustomizableBannerViewContent,
          binding_layoutCustomizableBannerViewShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
