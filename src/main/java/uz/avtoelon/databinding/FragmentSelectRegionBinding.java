/*
 * Maps the fragment_select_region layout, a LinearLayout with a progress bar, a list and a search
 * field, onto final typed fields. inflate produces the tree and forwards the root to bind. bind
 * checks the three children in turn and fails on the first one absent, naming its resource.
 * Instances can only come from bind, so every field is set.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentSelectRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar fragmentSelectRegionProgress;

  @NonNull
  public final RecyclerView fragmentSelectRegionRecyclerView;

  /**
   * Declared as TextView, so the lookup accepts any TextView under this id, including an EditText.
   */
  @NonNull
  public final TextView fragmentSelectRegionSearchEditText;

  private FragmentSelectRegionBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar fragmentSelectRegionProgress,
      @NonNull RecyclerView fragmentSelectRegionRecyclerView,
      @NonNull TextView fragmentSelectRegionSearchEditText) {
    this.rootView = rootView;
    this.fragmentSelectRegionProgress = fragmentSelectRegionProgress;
    this.fragmentSelectRegionRecyclerView = fragmentSelectRegionRecyclerView;
    this.fragmentSelectRegionSearchEditText = fragmentSelectRegionSearchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the next step so that
    // the returned view is the layout root, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_select_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is progress bar, list, search field. If both the list and the search field were
    // missing, only the list's id would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.fragment_select_region_progress;
      ContentLoadingProgressBar fragmentSelectRegionProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectRegionProgress == null) {
        break missingId;
      }

      id = R.id.fragment_select_region_recycler_view;
      RecyclerView fragmentSelectRegionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectRegionRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_select_region_search_edit_text;
      TextView fragmentSelectRegionSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectRegionSearchEditText == null) {
        break missingId;
      }

      return new FragmentSelectRegionBinding((LinearLayout) rootView, fragmentSelectRegionProgress,
          fragmentSelectRegionRecyclerView, fragmentSelectRegionSearchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
