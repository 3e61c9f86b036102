/*
 * Binds a layout whose whole content is a single TextView. Both the root and the one public field
 * refer to that same view. Inflation follows the usual parent and attach options, and bind makes
 * no id lookups.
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

public final class LayoutAdvertByOwnerLabelViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemSearchResultsAdvertOrderText;

  private LayoutAdvertByOwnerLabelViewBinding(@NonNull TextView rootView,
      @NonNull TextView itemSearchResultsAdvertOrderText) {
    this.rootView = rootView;
    this.itemSearchResultsAdvertOrderText = itemSearchResultsAdvertOrderText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertByOwnerLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertByOwnerLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The view is added below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_advert_by_owner_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertByOwnerLabelViewBinding bind(@NonNull View rootView) {
    // The only failure checks here are this null test, which throws with the message "rootView",
    // and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself. A root that is not a TextView throws ClassCastException.
    TextView itemSearchResultsAdvertOrderText = (TextView) rootView;

    return new LayoutAdvertByOwnerLabelViewBinding((TextView) rootView,
        itemSearchResultsAdvertOrderText);
  }
}
