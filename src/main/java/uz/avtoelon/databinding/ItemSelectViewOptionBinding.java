/*
 * Binds one option row of a select view: a LinearLayout root holding a text value and a
 * RadioButton that marks the selection. bind resolves the two children in order and throws a
 * NullPointerException naming the first one missing; otherwise it builds the holder through the
 * private constructor.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSelectViewOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSelectViewOptionValue;

  @NonNull
  public final RadioButton itemSelectViewOptionValueSelection;

  private ItemSelectViewOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSelectViewOptionValue,
      @NonNull RadioButton itemSelectViewOptionValueSelection) {
    this.rootView = rootView;
    this.itemSelectViewOptionValue = itemSelectViewOptionValue;
    this.itemSelectViewOptionValueSelection = itemSelectViewOptionValueSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectViewOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectViewOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the row itself; when attachToParent is
    // true the row is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_select_view_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectViewOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.item_select_view_option_value;
      TextView itemSelectViewOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectViewOptionValue == null) {
        break missingId;
      }

      // Reached only after the text view was found, so a message naming this ID means the value
      // exists but the radio button does not.
      id = R.id.item_select_view_option_value_selection;
      RadioButton itemSelectViewOptionValueSelection = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectViewOptionValueSelection == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, in addition to containing both
      // children.
      return new ItemSelectViewOptionBinding((LinearLayout) rootView, itemSelectViewOptionValue,
          itemSelectViewOptionValueSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
