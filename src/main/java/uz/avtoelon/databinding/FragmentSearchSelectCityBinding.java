/*
 * Gives typed access to the city list, progress bar, search field and included toolbar of the
 * fragment_search_select_city layout. Inflating hands the new root to bind, which finds four ids
 * in field order and wraps the toolbar root in a LayoutToolbarBinding. It builds this binding only
 * when all are present, and the first absent view ends in an exception naming its id.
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

public final class FragmentSearchSelectCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentSearchSelectCityAllCityRecyclerView;

  @NonNull
  public final ContentLoadingProgressBar fragmentSearchSelectCityProgress;

  @NonNull
  public final EditText fragmentSearchSelectCitySearchEditText;

  /**
   * A nested binding created in bind from the view found under layout_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  /**
   * Private, so the only way to get an instance is bind, after every argument has been found
   * non-null.
   */
  private FragmentSearchSelectCityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentSearchSelectCityAllCityRecyclerView,
      @NonNull ContentLoadingProgressBar fragmentSearchSelectCityProgress,
      @NonNull EditText fragmentSearchSelectCitySearchEditText,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSearchSelectCityAllCityRecyclerView = fragmentSearchSelectCityAllCityRecyclerView;
    this.fragmentSearchSelectCityProgress = fragmentSearchSelectCityProgress;
    this.fragmentSearchSelectCitySearchEditText = fragmentSearchSelectCitySearchEditText;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of the parent. Because
    // attaching is done by hand afterwards, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSelectCityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // A break from any null check skips the return and falls through to the exception, and no
    // later view is searched.
    missingId: {
      id = R.id.fragment_search_select_city_all_city_recycler_view;
      RecyclerView fragmentSearchSelectCityAllCityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectCityAllCityRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_city_progress;
      ContentLoadingProgressBar fragmentSearchSelectCityProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectCityProgress == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_city_search_edit_text;
      EditText fragmentSearchSelectCitySearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectCitySearchEditText == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Found as a plain View because it is only the root of the included toolbar, which
      // LayoutToolbarBinding.bind then wraps.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentSearchSelectCityBinding((LinearLayout) rootView,
          fragmentSearchSelectCityAllCityRecyclerView, fragmentSearchSelectCityProgress,
          fragmentSearchSelectCitySearchEditText, binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
