/*
 * Binds R.layout.fragment_categories_post, whose root is a CoordinatorLayout and which exposes no
 * child views: inflate builds the tree and optionally attaches it to a parent, and bind checks the
 * root for null and wraps it.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class FragmentCategoriesPostBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentCategoriesPostBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; the root is added to parent afterwards only
    // when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_categories_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesPostBinding bind(@NonNull View rootView) {
    // The root is the only view checked, since no children are required; null throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than CoordinatorLayout fails this cast with ClassCastException.
    return new FragmentCategoriesPostBinding((CoordinatorLayout) rootView);
  }
}
