/*
 * Binds the fragment_new_post_brand layout to typed child views and its ConstraintLayout root.
 * inflate inflates the layout, attaches it only on request and passes the root to bind, which can
 * also take a view inflated elsewhere. bind looks up six child ids in declaration order and
 * returns a binding only when all are found; otherwise it throws NullPointerException with the
 * resource name of the first id not found. Three RecyclerView fields come from three distinct ids,
 * so each list is reached through its own field.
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

public final class FragmentNewPostBrandBinding implements ViewBinding {
  /**
   * Layout root, private and exposed through getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  @NonNull
  public final LoadingView fragmentPostSectionListProgress;

  @NonNull
  public final RecyclerView fragmentPostSectionListRecyclerview;

  @NonNull
  public final SearchView fragmentPostSectionListSearch;

  @NonNull
  public final RecyclerView fragmentPostSectionListSearchRecyclerview;

  @NonNull
  public final RecyclerView fragmentPostSectionListSublistRecyclerview;

  /**
   * Only bind calls this, after all six lookups succeeded, so each field it stores is non-null.
   */
  private FragmentNewPostBrandBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentNewPostBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does so below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_new_post_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated root goes through bind, so a missing id surfaces as soon as the layout is
    // inflated.
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostBrandBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, with id set to the lookup that failed. Example:
    // if the title and progress views exist but fragment_post_section_list_recyclerview does not,
    // the third block breaks, that id is reported, and the three later ids are never checked.
    missingId: {
      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      id = R.id.fragment_post_section_list_progress;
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

      // The root is cast only on this success path, so a root of the wrong type shows up as
      // ClassCastException here, after all lookups passed.
      return new FragmentNewPostBrandBinding((ConstraintLayout) rootView, fragmentPostScreenTitle,
          fragmentPostSectionListProgress, fragmentPostSectionListRecyclerview,
          fragmentPostSectionListSearch, fragmentPostSectionListSearchRecyclerview,
          fragmentPostSectionListSublistRecyclerview);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
