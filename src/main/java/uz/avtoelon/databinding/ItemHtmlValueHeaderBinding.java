/*
 * Wraps a header layout: a LinearLayout root holding one title TextView. Both inflate overloads
 * hand the new root to bind, which finds the title under it. bind throws with the title's resource
 * name if the title is absent, so any returned binding has a non-null title.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemHtmlValueHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHtmlValueHeaderTitle;

  private ItemHtmlValueHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemHtmlValueHeaderTitle) {
    this.rootView = rootView;
    this.itemHtmlValueHeaderTitle = itemHtmlValueHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHtmlValueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHtmlValueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws NullPointerException at addView; otherwise
    // the parent only provides layout params.
    View root = inflater.inflate(R.layout.item_html_value_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHtmlValueHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.item_html_value_header_title;
      TextView itemHtmlValueHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHtmlValueHeaderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; with the title present but another root type, this cast
      // throws ClassCastException.
      return new ItemHtmlValueHeaderBinding((LinearLayout) rootView, itemHtmlValueHeaderTitle);
    }
    // Only one lookup can break out, so this always names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
