/*
 * Holds the torg label layout, whose single view is a TextView, as layoutItemAdvertListTorgText.
 * Each inflate path ends in bind, which turns the root into the one typed field. The field and
 * getRoot therefore share the same object, and the field name does not follow the layout name the
 * way the other label bindings do.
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

public final class LayoutItemResultsAdvertTorgLabelViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView layoutItemAdvertListTorgText;

  private LayoutItemResultsAdvertTorgLabelViewBinding(@NonNull TextView rootView,
      @NonNull TextView layoutItemAdvertListTorgText) {
    this.rootView = rootView;
    this.layoutItemAdvertListTorgText = layoutItemAdvertListTorgText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemResultsAdvertTorgLabelViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemResultsAdvertTorgLabelViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the TextView rather than the parent, while still
    // using the parent for layout params.
    View root = inflater.inflate(R.layout.layout_item_results_advert_torg_label_view, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemResultsAdvertTorgLabelViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself, so a root of any other type throws ClassCastException.
    TextView layoutItemAdvertListTorgText = (TextView) rootView;

    return new LayoutItemResultsAdvertTorgLabelViewBinding((TextView) rootView,
        layoutItemAdvertListTorgText);
  }
}
