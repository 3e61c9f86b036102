/*
 * Binds the fragment_dropdown_menu layout to two fields: the LinearLayout root, kept as
 * fragmentDropdownMenuLayout, and a DefaultMenuView child. The inflate methods inflate the layout
 * and call bind, and bind casts the root and looks up the one child by id. When the child is
 * missing, bind throws a NullPointerException naming its id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.menu.presentation.DefaultMenuView;

/**
 * Holds one inflated layout; every field is final and set once in the private constructor.
 */
public final class FragmentDropdownMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by casting, with no id lookup.
   */
  @NonNull
  public final LinearLayout fragmentDropdownMenuLayout;

  @NonNull
  public final DefaultMenuView fragmentDropdownMenuView;

  private FragmentDropdownMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentDropdownMenuLayout,
      @NonNull DefaultMenuView fragmentDropdownMenuView) {
    this.rootView = rootView;
    this.fragmentDropdownMenuLayout = fragmentDropdownMenuLayout;
    this.fragmentDropdownMenuView = fragmentDropdownMenuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDropdownMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDropdownMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the layout's own root; when asked, addView
    // attaches it below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dropdown_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDropdownMenuBinding bind(@NonNull View rootView) {
    // The root view itself is the dropdown menu layout.
    LinearLayout fragmentDropdownMenuLayout = (LinearLayout) rootView;

    // Only one child is searched for, so a missing fragment_dropdown_menu_view is the only case
    // that reaches the exception below.
    int id;
    missingId: {
      id = R.id.fragment_dropdown_menu_view;
      // The view with this id must be a DefaultMenuView or a subclass, or this assignment throws
      // ClassCastException.
      DefaultMenuView fragmentDropdownMenuView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDropdownMenuView == null) {
        break missingId;
      }

      // Passes the same LinearLayout as both rootView and fragmentDropdownMenuLayout, so the two
      // fields always refer to one view.
      return new FragmentDropdownMenuBinding((LinearLayout) rootView, fragmentDropdownMenuLayout,
          fragmentDropdownMenuView);
    }
    // Reached only when the menu view lookup failed; its id becomes a resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
