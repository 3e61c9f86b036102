/*
 * Inflates the categories list layout as a standalone LinearLayout tree and binds its expandable
 * list view. The LinearLayout root is also exposed under a second name, so only one child lookup
 * happens.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCategoriesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView fragmentCategoriesExpandableListView;

  /**
   * The same object as the root; it is not looked up by ID.
   */
  @NonNull
  public final LinearLayout fragmentCategoriesRlContent;

  private LayoutCategoriesListBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView fragmentCategoriesExpandableListView,
      @NonNull LinearLayout fragmentCategoriesRlContent) {
    this.rootView = rootView;
    this.fragmentCategoriesExpandableListView = fragmentCategoriesExpandableListView;
    this.fragmentCategoriesRlContent = fragmentCategoriesRlContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the inflated root, not the parent, reaches bind; a parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.layout_categories_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoriesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the only view searched for; if it is missing, id keeps this value and the error
      // below names it.
      id = R.id.fragment_categories_expandable_list_view;
      ExpandableListView fragmentCategoriesExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesExpandableListView == null) {
        break missingId;
      }

      // The root itself is used here rather than searched for.
      LinearLayout fragmentCategoriesRlContent = (LinearLayout) rootView;

      // Both casts require the root to be a LinearLayout, otherwise they throw a
      // ClassCastException.
      return new LayoutCategoriesListBinding((LinearLayout) rootView,
          fragmentCategoriesExpandableListView, fragmentCategoriesRlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
