/*
 * Binds the views of the region-selection search layout: an error view with action, a progress
 * bar, a list, a search text field and an included toolbar. bind takes the tree the inflate
 * overloads produce and resolves these five children in a fixed order. It builds the object only
 * when all are present, and otherwise throws a NullPointerException naming the first missing id.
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

import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class FragmentSearchSelectRegionV2Binding implements ViewBinding {
  /**
   * Private root, exposed by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorViewWithAction fragmentSearchSelectRegionErrorViewWithAction;

  @NonNull
  public final ContentLoadingProgressBar fragmentSearchSelectRegionProgress;

  @NonNull
  public final RecyclerView fragmentSearchSelectRegionRecyclerView;

  /**
   * Declared as TextView, so only the TextView API is available through this field without a cast.
   */
  @NonNull
  public final TextView fragmentSearchSelectRegionSearchEditText;

  /**
   * Binding of the toolbar include, through which its inner views are reached.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private FragmentSearchSelectRegionV2Binding(@NonNull LinearLayout rootView,
      @NonNull ErrorViewWithAction fragmentSearchSelectRegionErrorViewWithAction,
      @NonNull ContentLoadingProgressBar fragmentSearchSelectRegionProgress,
      @NonNull RecyclerView fragmentSearchSelectRegionRecyclerView,
      @NonNull TextView fragmentSearchSelectRegionSearchEditText,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSearchSelectRegionErrorViewWithAction = fragmentSearchSelectRegionErrorViewWithAction;
    this.fragmentSearchSelectRegionProgress = fragmentSearchSelectRegionProgress;
    this.fragmentSearchSelectRegionRecyclerView = fragmentSearchSelectRegionRecyclerView;
    this.fragmentSearchSelectRegionSearchEditText = fragmentSearchSelectRegionSearchEditText;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching; the caller adds the
   * root.
   */
  @NonNull
  public static FragmentSearchSelectRegionV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSelectRegionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with false returns the layout's own root instead of the parent and leaves
    // attaching to addView below. A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_search_select_region_v2, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSelectRegionV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left on the view sought, and no object is built. For
    // instance, a layout lacking the search field passes the first three lookups, then the message
    // names the search field's id.
    missingId: {
      id = R.id.fragment_search_select_region_error_view_with_action;
      ErrorViewWithAction fragmentSearchSelectRegionErrorViewWithAction = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectRegionErrorViewWithAction == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_region_progress;
      ContentLoadingProgressBar fragmentSearchSelectRegionProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectRegionProgress == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_region_recycler_view;
      RecyclerView fragmentSearchSelectRegionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectRegionRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_region_search_edit_text;
      TextView fragmentSearchSelectRegionSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectRegionSearchEditText == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Turns the plain toolbar View into a LayoutToolbarBinding, which resolves the include's own
      // children.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      return new FragmentSearchSelectRegionV2Binding((LinearLayout) rootView,
          fragmentSearchSelectRegionErrorViewWithAction, fragmentSearchSelectRegionProgress,
          fragmentSearchSelectRegionRecyclerView, fragmentSearchSelectRegionSearchEditText,
          binding_layoutToolbar);
    }
    // Only reached after a break; getResourceName gives the id's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
