/*
 * Wraps the item_layout_select_switch layout, whose root view is itself a Switch, so the binding
 * holds no child references. Both inflate overloads inflate the layout and pass the root to bind,
 * and callers reach the switch only through getRoot.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class ItemLayoutSelectSwitchBinding implements ViewBinding {
  @NonNull
  private final Switch rootView;

  private ItemLayoutSelectSwitchBinding(@NonNull Switch rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Switch getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutSelectSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to give the root, so layout_* attributes
    // on the switch are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSelectSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching nothing lets the inflater build the root's layout params from
    // it; if attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_layout_select_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemLayoutSelectSwitchBinding.bind(root);
  }

  @NonNull
  public static ItemLayoutSelectSwitchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Switch fails here with ClassCastException.
    return new ItemLayoutSelectSwitchBinding((Switch) rootView);
  }
}
