/*
 * Binds a layout whose root is a single TextView, which is also the only exposed field, so both
 * references point to the same object.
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

public final class LayoutAdvertOnBazaarLabelViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemSearchResultsAdvertOnBazaarText;

  private LayoutAdvertOnBazaarLabelViewBinding(@NonNull TextView rootView,
      @NonNull TextView itemSearchResultsAdvertOnBazaarText) {
    this.rootView = rootView;
    this.itemSearchResultsAdvertOnBazaarText = itemSearchResultsAdvertOnBazaarText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertOnBazaarLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertOnBazaarLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; attaching is done below, and a
    // true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_advert_on_bazaar_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertOnBazaarLabelViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root of any other type throws
    // ClassCastException.
    TextView itemSearchResultsAdvertOnBazaarText = (TextView) rootView;

    return new LayoutAdvertOnBazaarLabelViewBinding((TextView) rootView,
        itemSearchResultsAdvertOnBazaarText);
  }
}
