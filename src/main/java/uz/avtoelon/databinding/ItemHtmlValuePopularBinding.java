/*
 * Wraps a layout whose root is itself a TextView, exposed both through getRoot and as
 * itemHtmlValuePopularTitle, so bind needs no child lookup.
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

public final class ItemHtmlValuePopularBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemHtmlValuePopularTitle;

  private ItemHtmlValuePopularBinding(@NonNull TextView rootView,
      @NonNull TextView itemHtmlValuePopularTitle) {
    this.rootView = rootView;
    this.itemHtmlValuePopularTitle = itemHtmlValuePopularTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHtmlValuePopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHtmlValuePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_html_value_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHtmlValuePopularBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would yield a binding with two
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    // A root that is not a TextView fails the cast above with ClassCastException; both fields then
    // share one reference.
    return new ItemHtmlValuePopularBinding((TextView) rootView, textView);
  }
}
