/*
 * Gives typed access to the fragment_search_city_search layout: the same search field, list and
 * progress bar ids as the plain city search layout, plus an included toolbar. bind finds the three
 * views and the toolbar's root by id, wraps the toolbar root in a LayoutToolbarBinding, and only
 * then builds this binding. A missing view throws with its resource name.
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

public final class FragmentSearchCitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fragmentSearchCityEditText;

  @NonNull
  public final RecyclerView fragmentSearchCityList;

  @NonNull
  public final ContentLoadingProgressBar fragmentSearchCityProgress;

  /**
   * A nested binding rather than a view: its root view is found by the layout_toolbar id and
   * passed to LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private FragmentSearchCitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText fragmentSearchCityEditText, @NonNull RecyclerView fragmentSearchCityList,
      @NonNull ContentLoadingProgressBar fragmentSearchCityProgress,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSearchCityEditText = fragmentSearchCityEditText;
    this.fragmentSearchCityList = fragmentSearchCityList;
    this.fragmentSearchCityProgress = fragmentSearchCityProgress;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attachToParent true then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search_city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCitySearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookups stop at the first miss in field order, so if both the list and the toolbar are
    // absent, only the list id is reported.
    missingId: {
      id = R.id.fragment_search_city_edit_text;
      EditText fragmentSearchCityEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchCityEditText == null) {
        break missingId;
      }

      id = R.id.fragment_search_city_list;
      RecyclerView fragmentSearchCityList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchCityList == null) {
        break missingId;
      }

      id = R.id.fragment_search_city_progress;
      ContentLoadingProgressBar fragmentSearchCityProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchCityProgress == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Fetched as a plain View because the included layout's root is handed to its own binding
      // next.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar root is known to be non-null. Anything
      // LayoutToolbarBinding.bind throws propagates without reaching the message below.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      return new FragmentSearchCitySearchBinding((LinearLayout) rootView,
          fragmentSearchCityEditText, fragmentSearchCityList, fragmentSearchCityProgress,
          binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
