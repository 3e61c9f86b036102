/*
 * Inflates the photo gallery layout and keeps typed references to its back image, its extended
 * view pager, its photo count text and its toolbar. Both inflate overloads end in bind, which
 * looks up each required child by id in a fixed order. bind builds the object only when all four
 * children are found; otherwise it throws a NullPointerException naming the first missing id. The
 * references never change after construction.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.ExtendedViewPager;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentGalleryBackButton;

  @NonNull
  public final ExtendedViewPager fragmentGalleryExtendedViewPager;

  @NonNull
  public final TextView fragmentGalleryTextViewPhotoCount;

  @NonNull
  public final Toolbar fragmentGalleryToolbar;

  private FragmentGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentGalleryBackButton,
      @NonNull ExtendedViewPager fragmentGalleryExtendedViewPager,
      @NonNull TextView fragmentGalleryTextViewPhotoCount, @NonNull Toolbar fragmentGalleryToolbar) {
    this.rootView = rootView;
    this.fragmentGalleryBackButton = fragmentGalleryBackButton;
    this.fragmentGalleryExtendedViewPager = fragmentGalleryExtendedViewPager;
    this.fragmentGalleryTextViewPhotoCount = fragmentGalleryTextViewPhotoCount;
    this.fragmentGalleryToolbar = fragmentGalleryToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching happens below. attachToParent true with
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so on failure it names the missing one.
    int id;
    // A break from this block skips the constructor and reaches the error code, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.fragment_gallery_back_button;
      // Because lookups run in this order, if the back button and the toolbar are both missing,
      // the error reports the back button.
      ImageView fragmentGalleryBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalleryBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_gallery_extended_view_pager;
      // The pager is looked up as ExtendedViewPager, so the layout must declare that view with
      // this type and id.
      ExtendedViewPager fragmentGalleryExtendedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalleryExtendedViewPager == null) {
        break missingId;
      }

      id = R.id.fragment_gallery_text_view_photo_count;
      TextView fragmentGalleryTextViewPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalleryTextViewPhotoCount == null) {
        break missingId;
      }

      id = R.id.fragment_gallery_toolbar;
      Toolbar fragmentGalleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalleryToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // four lookups succeed.
      return new FragmentGalleryBinding((RelativeLayout) rootView, fragmentGalleryBackButton,
          fragmentGalleryExtendedViewPager, fragmentGalleryTextViewPhotoCount,
          fragmentGalleryToolbar);
    }
    // Resolves the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
