/*
 * Binds the categories child layout, whose root is itself a single TextView, so no child lookups
 * are done.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutCategoriesChildBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as the root, exposing the text view under its own name.
   */
  @NonNull
  public final TextView layoutCategoriesChildTvText;

  private LayoutCategoriesChildBinding(@NonNull TextView rootView,
      @NonNull TextView layoutCategoriesChildTvText) {
    this.rootView = rootView;
    this.layoutCategoriesChildTvText = layoutCategoriesChildTvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoriesChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoriesChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_categories_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoriesChildBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws a ClassCastException.
    TextView layoutCategoriesChildTvText = (TextView) rootView;

    return new LayoutCategoriesChildBinding((TextView) rootView, layoutCategoriesChildTvText);
  }
}
