/*
 * Binds the search layout's views onto a LinearLayout root: a search button, a RecyclerView and a
 * nested progress bar binding. The inflate methods build the view and attach it only when asked,
 * then bind resolves each child by id in this order: button, list, progress bar. If a child is
 * missing, the id recorded last names it in the thrown exception, so the first absent view in that
 * order is the one reported.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class StubSearchNewDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentSearchBtnSearch;

  @NonNull
  public final RecyclerView fragmentSearchRecyclerView;

  /**
   * Binding of the included progress bar, giving access to that layout's own views.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding fragmentSearchSmoothProgressBar;

  private StubSearchNewDesignBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentSearchBtnSearch, @NonNull RecyclerView fragmentSearchRecyclerView,
      @NonNull LayoutSmoothProgressBarBinding fragmentSearchSmoothProgressBar) {
    this.rootView = rootView;
    this.fragmentSearchBtnSearch = fragmentSearchBtnSearch;
    this.fragmentSearchRecyclerView = fragmentSearchRecyclerView;
    this.fragmentSearchSmoothProgressBar = fragmentSearchSmoothProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubSearchNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubSearchNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_search_new_design, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubSearchNewDesignBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, it still holds the id that
    // was not found.
    int id;
    missingId: {
      id = R.id.fragment_search_btn_search;
      Button fragmentSearchBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchBtnSearch == null) {
        break missingId;
      }

      id = R.id.fragment_search_recycler_view;
      RecyclerView fragmentSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_search_smooth_progress_bar;
      // Found as a plain View because it is the root of an included layout, then wrapped in its
      // own binding below.
      View fragmentSearchSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSmoothProgressBar == null) {
        break missingId;
      }
      LayoutSmoothProgressBarBinding binding_fragmentSearchSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(fragmentSearchSmoothProgressBar);

      // The root is cast only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new StubSearchNewDesignBinding((LinearLayout) rootView, fragmentSearchBtnSearch,
          fragmentSearchRecyclerView, binding_fragmentSearchSmoothProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
