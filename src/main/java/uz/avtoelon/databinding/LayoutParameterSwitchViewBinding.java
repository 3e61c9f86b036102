/*
 * Binds a layout whose views are inflated straight into a ViewGroup the caller supplies, not under
 * a root of their own. That parent becomes the binding's root, and an error TextView and a
 * SwitchCompat are found among its children. A binding comes either from inflate, which requires a
 * parent, or from bind on a view that already holds both children.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutParameterSwitchViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whichever view the caller passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView parameterSwitchViewErrorText;

  @NonNull
  public final SwitchCompat parameterSwitchViewSwitch;

  private LayoutParameterSwitchViewBinding(@NonNull View rootView,
      @NonNull TextView parameterSwitchViewErrorText,
      @NonNull SwitchCompat parameterSwitchViewSwitch) {
    this.rootView = rootView;
    this.parameterSwitchViewErrorText = parameterSwitchViewErrorText;
    this.parameterSwitchViewSwitch = parameterSwitchViewSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views need a parent to land in.
   */
  @NonNull
  public static LayoutParameterSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check turns a null parent into an immediate,
    // named failure.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; its return value is ignored
    // and parent itself is bound.
    inflater.inflate(R.layout.layout_parameter_switch_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutParameterSwitchViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.parameter_switch_view_error_text;
      TextView parameterSwitchViewErrorText = ViewBindings.findChildViewById(rootView, id);
      if (parameterSwitchViewErrorText == null) {
        break missingId;
      }

      id = R.id.parameter_switch_view_switch;
      SwitchCompat parameterSwitchViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (parameterSwitchViewSwitch == null) {
        break missingId;
      }

      // Unlike the other bindings, the root is stored without a cast, so any View type is accepted
      // as root.
      return new LayoutParameterSwitchViewBinding(rootView, parameterSwitchViewErrorText,
          parameterSwitchViewSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
