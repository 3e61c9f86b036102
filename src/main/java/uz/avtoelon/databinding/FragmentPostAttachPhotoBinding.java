/*
 * Turns the fragment_post_attach_photo layout into typed references to its RelativeLayout root and
 * eight required children, among them a RecyclerView, a NestedScrollView, a
 * ContentLoadingProgressBar, two Buttons and a PostTitleView. Callers either inflate a fresh copy,
 * which passes through bind, or call bind on a root they already hold. bind looks the children up
 * one by one and throws on the first that is absent, so a returned binding never carries a null
 * view. Being final, the fields keep the views found at bind time.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

public final class FragmentPostAttachPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentPostAttachPhotoAdd;

  @NonNull
  public final RecyclerView fragmentPostAttachPhotoList;

  @NonNull
  public final FrameLayout fragmentPostAttachPhotoLoadingView;

  @NonNull
  public final NestedScrollView fragmentPostAttachPhotoNestedScrollView;

  /**
   * The two Buttons have separate ids, fragment_post_attach_photo_next and
   * fragment_post_attach_photo_next_without_photo, and bind checks both.
   */
  @NonNull
  public final Button fragmentPostAttachPhotoNext;

  @NonNull
  public final Button fragmentPostAttachPhotoNextWithoutPhoto;

  @NonNull
  public final ContentLoadingProgressBar fragmentPostAttachPhotoProgressBar;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  private FragmentPostAttachPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentPostAttachPhotoAdd,
      @NonNull RecyclerView fragmentPostAttachPhotoList,
      @NonNull FrameLayout fragmentPostAttachPhotoLoadingView,
      @NonNull NestedScrollView fragmentPostAttachPhotoNestedScrollView,
      @NonNull Button fragmentPostAttachPhotoNext,
      @NonNull Button fragmentPostAttachPhotoNextWithoutPhoto,
      @NonNull ContentLoadingProgressBar fragmentPostAttachPhotoProgressBar,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostAttachPhotoAdd = fragmentPostAttachPhotoAdd;
    this.fragmentPostAttachPhotoList = fragmentPostAttachPhotoList;
    this.fragmentPostAttachPhotoLoadingView = fragmentPostAttachPhotoLoadingView;
    this.fragmentPostAttachPhotoNestedScrollView = fragmentPostAttachPhotoNestedScrollView;
    this.fragmentPostAttachPhotoNext = fragmentPostAttachPhotoNext;
    this.fragmentPostAttachPhotoNextWithoutPhoto = fragmentPostAttachPhotoNextWithoutPhoto;
    this.fragmentPostAttachPhotoProgressBar = fragmentPostAttachPhotoProgressBar;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  /**
   * Returns the concrete RelativeLayout type, so callers can use its layout API without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAttachPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so its layout_
    // attributes are dropped; whichever container adds it later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAttachPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so inflate returns the layout's root itself rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_post_attach_photo, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAttachPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, and a break carries the current value to the throw
    // below. Lookups run in declaration order, so if both the next button and the progress bar are
    // missing, id stops at fragment_post_attach_photo_next and only that one is reported.
    missingId: {
      id = R.id.fragment_post_attach_photo_add;
      LinearLayout fragmentPostAttachPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoAdd == null) {
        break missingId;
      }

      id = R.id.fragment_post_attach_photo_list;
      RecyclerView fragmentPostAttachPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoList == null) {
        break missingId;
      }

      id = R.id.fragment_post_attach_photo_loading_view;
      FrameLayout fragmentPostAttachPhotoLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoLoadingView == null) {
        break missingId;
      }

      id = R.id.fragment_post_attach_photo_nested_scroll_view;
      NestedScrollView fragmentPostAttachPhotoNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoNestedScrollView == null) {
        break missingId;
      }

      id = R.id.fragment_post_attach_photo_next;
      Button fragmentPostAttachPhotoNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoNext == null) {
        break missingId;
      }

      id = R.id.fragment_post_attach_photo_next_without_photo;
      Button fragmentPostAttachPhotoNextWithoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoNextWithoutPhoto == null) {
        break missingId;
      }

      id = R.id.fragment_post_attach_photo_progress_bar;
      ContentLoadingProgressBar fragmentPostAttachPhotoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAttachPhotoProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a RelativeLayout.
      return new FragmentPostAttachPhotoBinding((RelativeLayout) rootView,
          fragmentPostAttachPhotoAdd, fragmentPostAttachPhotoList, fragmentPostAttachPhotoLoadingView,
          fragmentPostAttachPhotoNestedScrollView, fragmentPostAttachPhotoNext,
          fragmentPostAttachPhotoNextWithoutPhoto, fragmentPostAttachPhotoProgressBar,
          fragmentPostScreenTitle);
    }
    // The message gets the full resource name of id, for example one ending in
    // id/fragment_post_attach_photo_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
