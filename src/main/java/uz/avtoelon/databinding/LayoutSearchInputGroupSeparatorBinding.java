/*
 * Wraps a layout whose root is a single Space. inflate builds the view from the layout resource
 * and passes it to bind, which casts the root, so the root and the one public field are the same
 * Space object.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutSearchInputGroupSeparatorBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  /**
   * This is the root itself, because the layout has no child views; it only gives the root a
   * second name.
   */
  @NonNull
  public final Space layoutSearchInputNewRangeItemDecorator;

  private LayoutSearchInputGroupSeparatorBinding(@NonNull Space rootView,
      @NonNull Space layoutSearchInputNewRangeItemDecorator) {
    this.rootView = rootView;
    this.layoutSearchInputNewRangeItemDecorator = layoutSearchInputNewRangeItemDecorator;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchInputGroupSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInputGroupSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_input_group_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInputGroupSeparatorBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the casts below
    // unnoticed; here it fails at once and the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Space throws ClassCastException here.
    Space layoutSearchInputNewRangeItemDecorator = (Space) rootView;

    return new LayoutSearchInputGroupSeparatorBinding((Space) rootView,
        layoutSearchInputNewRangeItemDecorator);
  }
}
