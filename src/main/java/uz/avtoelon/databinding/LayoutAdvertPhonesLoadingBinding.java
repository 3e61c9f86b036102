/*
 * Binds the phones loading layout: a ConstraintLayout root with a title, a close sign and a
 * ShimmerFrameLayout from the shimmer library. inflate creates it detached, attaches it to parent
 * only on request, and hands it to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first missing ID rather than returning a partial binding.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import uz.avtoelon.R;

public final class LayoutAdvertPhonesLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layoutAdvertPhonesLoadingCloseSign;

  /**
   * Exposed so callers can control the shimmer placeholder; this binding never starts or stops it
   * itself.
   */
  @NonNull
  public final ShimmerFrameLayout layoutAdvertPhonesLoadingShimmer;

  @NonNull
  public final TextView layoutAdvertPhonesLoadingTitle;

  private LayoutAdvertPhonesLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView layoutAdvertPhonesLoadingCloseSign,
      @NonNull ShimmerFrameLayout layoutAdvertPhonesLoadingShimmer,
      @NonNull TextView layoutAdvertPhonesLoadingTitle) {
    this.rootView = rootView;
    this.layoutAdvertPhonesLoadingCloseSign = layoutAdvertPhonesLoadingCloseSign;
    this.layoutAdvertPhonesLoadingShimmer = layoutAdvertPhonesLoadingShimmer;
    this.layoutAdvertPhonesLoadingTitle = layoutAdvertPhonesLoadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPhonesLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertPhonesLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only for layout params here; attaching happens in the addView
    // branch, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_advert_phones_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertPhonesLoadingBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.layout_advert_phones_loading_close_sign;
      ImageView layoutAdvertPhonesLoadingCloseSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesLoadingCloseSign == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_loading_shimmer;
      ShimmerFrameLayout layoutAdvertPhonesLoadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesLoadingShimmer == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_loading_title;
      TextView layoutAdvertPhonesLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesLoadingTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new LayoutAdvertPhonesLoadingBinding((ConstraintLayout) rootView,
          layoutAdvertPhonesLoadingCloseSign, layoutAdvertPhonesLoadingShimmer,
          layoutAdvertPhonesLoadingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
