/*
 * Holds a FrameLayout root and five required child views, and hands them out as final fields: a
 * next button, a RecyclerView, an ExpandableSpinner and two FrameLayouts. Both inflate overloads
 * build the tree from R.layout.fragment_advert_post and then call bind. bind looks up each id in a
 * fixed order and throws on the first one it cannot find. Instances come only from bind, because
 * the constructor is private and just stores what bind found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.ExpandableSpinner;

public final class FragmentAdvertPostBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which meets the ViewBinding contract with the
   * narrower FrameLayout return type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button fragmentAdvertPostButtonNext;

  @NonNull
  public final RecyclerView fragmentAdvertPostContent;

  @NonNull
  public final ExpandableSpinner fragmentAdvertPostExpSpinnerCategories;

  @NonNull
  public final FrameLayout fragmentAdvertPostLoadingView;

  @NonNull
  public final FrameLayout fragmentAdvertPostSpinnerCategoriesContainer;

  private FragmentAdvertPostBinding(@NonNull FrameLayout rootView,
      @NonNull Button fragmentAdvertPostButtonNext, @NonNull RecyclerView fragmentAdvertPostContent,
      @NonNull ExpandableSpinner fragmentAdvertPostExpSpinnerCategories,
      @NonNull FrameLayout fragmentAdvertPostLoadingView,
      @NonNull FrameLayout fragmentAdvertPostSpinnerCategoriesContainer) {
    this.rootView = rootView;
    this.fragmentAdvertPostButtonNext = fragmentAdvertPostButtonNext;
    this.fragmentAdvertPostContent = fragmentAdvertPostContent;
    this.fragmentAdvertPostExpSpinnerCategories = fragmentAdvertPostExpSpinnerCategories;
    this.fragmentAdvertPostLoadingView = fragmentAdvertPostLoadingView;
    this.fragmentAdvertPostSpinnerCategoriesContainer = fragmentAdvertPostSpinnerCategoriesContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached,
    // so the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The attach, if
    // any, happens on the next lines, which means bind always receives the inflated root and never
    // the parent. When attachToParent is true, parent must be non-null, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.fragment_advert_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertPostBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor. id still holds
    // the last id tried. For example, if the button is found but the content list is not, the
    // message names fragment_advert_post_content and no later id is checked.
    missingId: {
      id = R.id.fragment_advert_post_button_next;
      Button fragmentAdvertPostButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertPostButtonNext == null) {
        break missingId;
      }

      id = R.id.fragment_advert_post_content;
      RecyclerView fragmentAdvertPostContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertPostContent == null) {
        break missingId;
      }

      id = R.id.fragment_advert_post_exp_spinner_categories;
      ExpandableSpinner fragmentAdvertPostExpSpinnerCategories = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertPostExpSpinnerCategories == null) {
        break missingId;
      }

      id = R.id.fragment_advert_post_loading_view;
      FrameLayout fragmentAdvertPostLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertPostLoadingView == null) {
        break missingId;
      }

      id = R.id.fragment_advert_post_spinner_categories_container;
      FrameLayout fragmentAdvertPostSpinnerCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertPostSpinnerCategoriesContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root type throws ClassCastException here, but
      // only after all five lookups have passed.
      return new FragmentAdvertPostBinding((FrameLayout) rootView, fragmentAdvertPostButtonNext,
          fragmentAdvertPostContent, fragmentAdvertPostExpSpinnerCategories,
          fragmentAdvertPostLoadingView, fragmentAdvertPostSpinnerCategoriesContainer);
    }
    // getResourceName returns the full package:type/entry name of the id that failed, and it is
    // reported through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
