/*
 * Binds a single label/value row: a LinearLayout root holding two required TextViews, one for the
 * parameter label and one for its value. Either inflate overload ends in bind, which finds both
 * children or throws naming the first missing id.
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

public final class LayoutItemAdvertDetailsParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutItemAdvertDetailsParameterLabel;

  @NonNull
  public final TextView layoutItemAdvertDetailsParameterValue;

  private LayoutItemAdvertDetailsParameterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutItemAdvertDetailsParameterLabel,
      @NonNull TextView layoutItemAdvertDetailsParameterValue) {
    this.rootView = rootView;
    this.layoutItemAdvertDetailsParameterLabel = layoutItemAdvertDetailsParameterLabel;
    this.layoutItemAdvertDetailsParameterValue = layoutItemAdvertDetailsParameterValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertDetailsParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated row gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvertDetailsParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards lets parent provide layout params while this method
    // controls attachment; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_item_advert_details_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvertDetailsParameterBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_item_advert_details_parameter_label;
      TextView layoutItemAdvertDetailsParameterLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsParameterLabel == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_parameter_value;
      TextView layoutItemAdvertDetailsParameterValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsParameterValue == null) {
        break missingId;
      }

      return new LayoutItemAdvertDetailsParameterBinding((LinearLayout) rootView,
          layoutItemAdvertDetailsParameterLabel, layoutItemAdvertDetailsParameterValue);
    }
    // With both children absent, the message names the label id, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
