/*
 * Binds the views of the section group layout: a list and a DefaultAdvertListToolbar under a
 * ConstraintLayout root. The inflate overloads create the tree, and bind resolves both children.
 * If either is missing, bind throws a NullPointerException naming whichever is missing first.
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

import uz.avtoelon.R;
import uz.avtoelon.advertlist.toolbar.DefaultAdvertListToolbar;

public final class FragmentSectionGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; must be a ConstraintLayout for the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentSectionGroupRecyclerView;

  @NonNull
  public final DefaultAdvertListToolbar fragmentSectionGroupToolbar;

  private FragmentSectionGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentSectionGroupRecyclerView,
      @NonNull DefaultAdvertListToolbar fragmentSectionGroupToolbar) {
    this.rootView = rootView;
    this.fragmentSectionGroupRecyclerView = fragmentSectionGroupRecyclerView;
    this.fragmentSectionGroupToolbar = fragmentSectionGroupToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation; the caller is responsible for adding the returned root.
   */
  @NonNull
  public static FragmentSectionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root, not the parent, and leaves attaching to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_section_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionGroupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The list is looked up first, so if both children are missing the message names the list's
    // id; a missing toolbar alone names the toolbar's id.
    missingId: {
      id = R.id.fragment_section_group_recycler_view;
      RecyclerView fragmentSectionGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSectionGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_section_group_toolbar;
      DefaultAdvertListToolbar fragmentSectionGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSectionGroupToolbar == null) {
        break missingId;
      }

      return new FragmentSectionGroupBinding((ConstraintLayout) rootView,
          fragmentSectionGroupRecyclerView, fragmentSectionGroupToolbar);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
