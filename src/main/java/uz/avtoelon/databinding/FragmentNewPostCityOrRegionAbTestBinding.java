/*
 * Gathers the seven child views of the city-or-region screen layout, the variant with an error
 * stub and a ProgressBar, into one object with a typed field for each. inflate builds the layout
 * and passes its root to bind. bind finds each view by id and hands them to the private
 * constructor, or throws if one is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.search.SearchView;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;
import uz.avtoelon.ui.widget.ErrorStubView;

/**
 * The constructor is private and only bind calls it, so any instance a caller holds has every view
 * field set.
 */
public final class FragmentNewPostCityOrRegionAbTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FragmentNewPostCityOrRegionBinding shares all of this class's other view ids but has no error
   * stub.
   */
  @NonNull
  public final ErrorStubView fragmentPostScreenErrorStubView;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * This is a framework ProgressBar here, while FragmentNewPostCityOrRegionBinding binds the same
   * id as a LoadingView, so loading code must match the binding it holds.
   */
  @NonNull
  public final ProgressBar fragmentPostSectionListProgress;

  @NonNull
  public final RecyclerView fragmentPostSectionListRecyclerview;

  @NonNull
  public final SearchView fragmentPostSectionListSearch;

  @NonNull
  public final RecyclerView fragmentPostSectionListSearchRecyclerview;

  @NonNull
  public final RecyclerView fragmentPostSectionListSublistRecyclerview;

  private FragmentNewPostCityOrRegionAbTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStubView fragmentPostScreenErrorStubView,
      @NonNull PostTitleView fragmentPostScreenTitle,
      @NonNull ProgressBar fragmentPostSectionListProgress,
      @NonNull RecyclerView fragmentPostSectionListRecyclerview,
      @NonNull SearchView fragmentPostSectionListSearch,
      @NonNull RecyclerView fragmentPostSectionListSearchRecyclerview,
      @NonNull RecyclerView fragmentPostSectionListSublistRecyclerview) {
    this.rootView = rootView;
    this.fragmentPostScreenErrorStubView = fragmentPostScreenErrorStubView;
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

  /**
   * Passes a null parent, so the root's layout attributes are not resolved against any container.
   */
  @NonNull
  public static FragmentNewPostCityOrRegionAbTestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostCityOrRegionAbTestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_new_post_city_or_region_ab_test, parent, false);
    // Attaching happens by hand afterward; a true flag with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostCityOrRegionAbTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was not found.
    // Example: if the title is absent, the error stub lookup succeeds and the title lookup returns
    // null. The exception then names R.id.fragment_post_screen_title, even if later views are
    // missing too.
    missingId: {
      id = R.id.fragment_post_screen_error_stub_view;
      ErrorStubView fragmentPostScreenErrorStubView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenErrorStubView == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_progress;
      ProgressBar fragmentPostSectionListProgress = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all seven
      // children were found.
      return new FragmentNewPostCityOrRegionAbTestBinding((ConstraintLayout) rootView,
          fragmentPostScreenErrorStubView, fragmentPostScreenTitle, fragmentPostSectionListProgress,
          fragmentPostSectionListRecyclerview, fragmentPostSectionListSearch,
          fragmentPostSectionListSearchRecyclerview, fragmentPostSectionListSublistRecyclerview);
    }
    // getResourceName gives the id's full package:type/entry name for the message; an id with no
    // resource makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
