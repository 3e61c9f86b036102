/*
 * Wraps a layout whose root is a single TextView, exposed both through getRoot and as
 * itemHtmlValueTitle. bind does no child search, only a null check and a cast.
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

public final class ItemHtmlValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemHtmlValueTitle;

  private ItemHtmlValueBinding(@NonNull TextView rootView,
      @NonNull TextView itemHtmlValueTitle) {
    this.rootView = rootView;
    this.itemHtmlValueTitle = itemHtmlValueTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHtmlValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHtmlValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_html_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHtmlValueBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would produce a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here; the same reference then
    // fills both fields.
    TextView textView = (TextView) rootView;

    return new ItemHtmlValueBinding((TextView) rootView, textView);
  }
}
