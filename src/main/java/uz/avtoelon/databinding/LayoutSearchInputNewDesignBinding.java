/*
 * Holds typed references to a mileage input layout: a ConstraintLayout root with a text-input
 * field and a title. Either inflate overload builds the view from the layout resource and passes
 * it to bind. bind looks up each child by id in a fixed order and builds the binding only when
 * every lookup succeeds; otherwise it throws and names the first id it could not find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import uz.avtoelon.R;

public final class LayoutSearchInputNewDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText layoutSearchInputNewDesignMileage;

  @NonNull
  public final TextView layoutSearchInputNewDesignTitle;

  private LayoutSearchInputNewDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText layoutSearchInputNewDesignMileage,
      @NonNull TextView layoutSearchInputNewDesignTitle) {
    this.rootView = rootView;
    this.layoutSearchInputNewDesignMileage = layoutSearchInputNewDesignMileage;
    this.layoutSearchInputNewDesignTitle = layoutSearchInputNewDesignTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchInputNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInputNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and false keeps the
    // return value the layout's own root rather than parent. Attaching happens by hand below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_input_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInputNewDesignBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the
    // missing view's id. Reaching the return means both children were found.
    missingId: {
      id = R.id.layout_search_input_new_design_mileage;
      TextInputEditText layoutSearchInputNewDesignMileage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewDesignMileage == null) {
        break missingId;
      }

      id = R.id.layout_search_input_new_design_title;
      TextView layoutSearchInputNewDesignTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewDesignTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutSearchInputNewDesignBinding((ConstraintLayout) rootView,
          layoutSearchInputNewDesignMileage, layoutSearchInputNewDesignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
