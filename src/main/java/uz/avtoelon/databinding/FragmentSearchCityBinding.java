/*
 * Gives typed access to the search field, result list and progress bar of the fragment_search_city
 * layout. inflate builds the tree and hands its root to bind, which looks up each child by id in a
 * fixed order and creates the binding only when all three exist. Any missing view ends in an
 * exception naming its resource.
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

public final class FragmentSearchCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fragmentSearchCityEditText;

  @NonNull
  public final RecyclerView fragmentSearchCityList;

  /**
   * Looked up last, so its absence is reported only when the edit text and the list are both
   * present.
   */
  @NonNull
  public final ContentLoadingProgressBar fragmentSearchCityProgress;

  private FragmentSearchCityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText fragmentSearchCityEditText, @NonNull RecyclerView fragmentSearchCityList,
      @NonNull ContentLoadingProgressBar fragmentSearchCityProgress) {
    this.rootView = rootView;
    this.fragmentSearchCityEditText = fragmentSearchCityEditText;
    this.fragmentSearchCityList = fragmentSearchCityList;
    this.fragmentSearchCityProgress = fragmentSearchCityProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot false makes the inflater return
    // the layout root, and attaching is done by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The first absent view breaks out of this block, skipping the return and leaving id at that
    // view for the message below.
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

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new FragmentSearchCityBinding((LinearLayout) rootView, fragmentSearchCityEditText,
          fragmentSearchCityList, fragmentSearchCityProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
