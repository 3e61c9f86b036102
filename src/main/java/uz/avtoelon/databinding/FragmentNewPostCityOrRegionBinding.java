/*
 * Binds the six child views of the city-or-region screen layout into one object; here progress is
 * a LoadingView and there is no error stub. inflate creates fragment_new_post_city_or_region and
 * delegates to bind. bind looks up each view by id in field order and either builds the binding or
 * throws, naming the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.kolesadesign.search.SearchView;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

/**
 * Built only through bind, so callers never see a partly filled binding.
 */
public final class FragmentNewPostCityOrRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * This id is a ProgressBar in the AB-test binding but a LoadingView here, so the two classes
   * cannot be used interchangeably for this field.
   */
  @NonNull
  public final LoadingView fragmentPostSectionListProgress;

  @NonNull
  public final RecyclerView fragmentPostSectionListRecyclerview;

  @NonNull
  public final SearchView fragmentPostSectionListSearch;

  /**
   * Search results get their own RecyclerView, separate from the main list and the sublist, each
   * found under its own id.
   */
  @NonNull
  public final RecyclerView fragmentPostSectionListSearchRecyclerview;

  @NonNull
  public final RecyclerView fragmentPostSectionListSublistRecyclerview;

  /**
   * Argument order mirrors the field order and the lookup order in bind.
   */
  private FragmentNewPostCityOrRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostTitleView fragmentPostScreenTitle,
      @NonNull LoadingView fragmentPostSectionListProgress,
      @NonNull RecyclerView fragmentPostSectionListRecyclerview,
      @NonNull SearchView fragmentPostSectionListSearch,
      @NonNull RecyclerView fragmentPostSectionListSearchRecyclerview,
      @NonNull RecyclerView fragmentPostSectionListSublistRecyclerview) {
    this.rootView = rootView;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
    this.fragmentPostSectionListProgress = fragmentPostSectionListProgress;
    this.fragmentPostSectionListRecyclerview = fragmentPostSectionListRecyclerview;
    this.fragmentPostSectionListSearch = fragmentPostSectionListSearch;
    this.fragmentPostSectionListSearchRecyclerview = fragmentPostSectionListSearchRecyclerview;
    this.fragmentPostSectionListSublistRecyclerview = fragmentPostSectionListSublistRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostCityOrRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached binding: there is no parent and nothing is added, so the caller
    // attaches getRoot() itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostCityOrRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and is never attached through inflate, so the
    // return value is the new root.
    View root = inflater.inflate(R.layout.fragment_new_post_city_or_region, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so parent may be null when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostCityOrRegionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The labeled block lets each null check jump straight to the shared error path below.
    missingId: {
      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_progress;
      // The found view is cast to the field's type. If the view under this id is some other class,
      // this throws ClassCastException rather than the missing-view NullPointerException.
      LoadingView fragmentPostSectionListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostSectionListProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_recyclerview;
      RecyclerView fragmentPostSectionListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostSectionListRecyclerview == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_search;
      SearchView fragmentPostSectionListSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostSectionListSearch == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_search_recyclerview;
      RecyclerView fragmentPostSectionListSearchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostSectionListSearchRecyclerview == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_sublist_recyclerview;
      RecyclerView fragmentPostSectionListSublistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostSectionListSublistRecyclerview == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new FragmentNewPostCityOrRegionBinding((ConstraintLayout) rootView,
          fragmentPostScreenTitle, fragmentPostSectionListProgress,
          fragmentPostSectionListRecyclerview, fragmentPostSectionListSearch,
          fragmentPostSectionListSearchRecyclerview, fragmentPostSectionListSublistRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
