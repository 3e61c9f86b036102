/*
 * Binds the views of the city-selection layout: a city list, a progress bar and a search field
 * under a LinearLayout root. The inflate overloads build the tree, and bind resolves the three
 * children in order. The binding is constructed only when all exist; otherwise bind throws a
 * NullPointerException that names the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentSelectCityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires a LinearLayout root for its cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentSelectCityAllCityRecyclerView;

  @NonNull
  public final ContentLoadingProgressBar fragmentSelectCityProgress;

  @NonNull
  public final EditText fragmentSelectCitySearchEditText;

  private FragmentSelectCityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentSelectCityAllCityRecyclerView,
      @NonNull ContentLoadingProgressBar fragmentSelectCityProgress,
      @NonNull EditText fragmentSelectCitySearchEditText) {
    this.rootView = rootView;
    this.fragmentSelectCityAllCityRecyclerView = fragmentSelectCityAllCityRecyclerView;
    this.fragmentSelectCityProgress = fragmentSelectCityProgress;
    this.fragmentSelectCitySearchEditText = fragmentSelectCitySearchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent; the caller must add the returned root.
   */
  @NonNull
  public static FragmentSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root and lets a non-null parent supply
    // LayoutParams without attaching. addView below does the attaching on request.
    View root = inflater.inflate(R.layout.fragment_select_city, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null result breaks out with id on the view sought. For example, a layout missing only the
    // search field passes the list and progress lookups, and the message names the search field's
    // id.
    missingId: {
      id = R.id.fragment_select_city_all_city_recycler_view;
      RecyclerView fragmentSelectCityAllCityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCityAllCityRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_select_city_progress;
      ContentLoadingProgressBar fragmentSelectCityProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCityProgress == null) {
        break missingId;
      }

      id = R.id.fragment_select_city_search_edit_text;
      EditText fragmentSelectCitySearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCitySearchEditText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentSelectCityBinding((LinearLayout) rootView,
          fragmentSelectCityAllCityRecyclerView, fragmentSelectCityProgress,
          fragmentSelectCitySearchEditText);
    }
    // Reached only after a break; converts the id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
