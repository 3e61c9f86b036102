/*
 * Binds layout_spinner_unselectable_dropdown_item, whose root is a single TextView. That one view
 * is exposed both as the root and as text1. bind only rejects null and casts, because there are no
 * children to look up.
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

public final class LayoutSpinnerUnselectableDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This field refers to the same TextView as rootView.
   */
  @NonNull
  public final TextView text1;

  private LayoutSpinnerUnselectableDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerUnselectableDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerUnselectableDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent only sets the root's layout params. A true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_spinner_unselectable_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerUnselectableDropdownItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView view = (TextView) rootView;
    // One cast view fills both constructor slots. A root that is not a TextView throws
    // ClassCastException on the line above.
    return new LayoutSpinnerUnselectableDropdownItemBinding(view, view);
  }
}
