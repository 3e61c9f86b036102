/*
 * Binds a layout holding a single EditText inside a FrameLayout root and exposes the input as a
 * final field. Inflation goes through bind, which throws if the input's id is not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutEditNumericBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText layoutEditNumericInput;

  /**
   * The root is kept apart from the input because getRoot must return the FrameLayout, which is
   * what callers add to a parent.
   */
  private LayoutEditNumericBinding(@NonNull FrameLayout rootView,
      @NonNull EditText layoutEditNumericInput) {
    this.rootView = rootView;
    this.layoutEditNumericInput = layoutEditNumericInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditNumericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditNumericBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // With one required view, id can only hold the input's id when the block is left, so any
      // failure message names layout_edit_numeric_input.
      id = R.id.layout_edit_numeric_input;
      EditText layoutEditNumericInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditNumericInput == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if bind receives a view of another
      // type.
      return new LayoutEditNumericBinding((FrameLayout) rootView, layoutEditNumericInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
