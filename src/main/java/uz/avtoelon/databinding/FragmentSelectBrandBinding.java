/*
 * Binds the views of the brand-selection layout: a brand list, a progress bar and a search text
 * field under a LinearLayout root. bind takes the tree the inflate overloads build and resolves
 * the three children in order. It returns a binding only when all three exist and otherwise throws
 * a NullPointerException naming the first missing id.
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

public final class FragmentSelectBrandBinding implements ViewBinding {
  /**
   * Private root exposed by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentSelectBrandBrandsList;

  @NonNull
  public final ContentLoadingProgressBar fragmentSelectBrandProgress;

  @NonNull
  public final EditText fragmentSelectBrandSearchText;

  private FragmentSelectBrandBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentSelectBrandBrandsList,
      @NonNull ContentLoadingProgressBar fragmentSelectBrandProgress,
      @NonNull EditText fragmentSelectBrandSearchText) {
    this.rootView = rootView;
    this.fragmentSelectBrandBrandsList = fragmentSelectBrandBrandsList;
    this.fragmentSelectBrandProgress = fragmentSelectBrandProgress;
    this.fragmentSelectBrandSearchText = fragmentSelectBrandSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given container
   * LayoutParams.
   */
  @NonNull
  public static FragmentSelectBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root; a non-null parent then only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_select_brand, parent, false);
    // Attaching here requires parent to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBrandBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run list, progress, then search text, and a null result breaks out with id on that
    // view. If the progress bar and search text were both absent, the message would name the
    // progress bar.
    missingId: {
      id = R.id.fragment_select_brand_brands_list;
      RecyclerView fragmentSelectBrandBrandsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectBrandBrandsList == null) {
        break missingId;
      }

      id = R.id.fragment_select_brand_progress;
      ContentLoadingProgressBar fragmentSelectBrandProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectBrandProgress == null) {
        break missingId;
      }

      id = R.id.fragment_select_brand_search_text;
      EditText fragmentSelectBrandSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectBrandSearchText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSelectBrandBinding((LinearLayout) rootView,
          fragmentSelectBrandBrandsList, fragmentSelectBrandProgress,
          fragmentSelectBrandSearchText);
    }
    // Only reached after a break; getResourceName gives the id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
