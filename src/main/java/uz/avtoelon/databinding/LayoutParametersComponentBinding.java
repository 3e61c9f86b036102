/*
 * Binds the parameters component layout: a LinearLayout root holding a RecyclerView and a top
 * divider View. inflate creates the tree and passes it to bind, which locates both children by id.
 * bind stops at the first child not found and throws with its resource name, so a binding exists
 * only when both views were found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutParametersComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is stored; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView layoutParametersComponentRecyclerView;

  @NonNull
  public final View layoutParametersComponentTopDivider;

  private LayoutParametersComponentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView layoutParametersComponentRecyclerView,
      @NonNull View layoutParametersComponentTopDivider) {
    this.rootView = rootView;
    this.layoutParametersComponentRecyclerView = layoutParametersComponentRecyclerView;
    this.layoutParametersComponentTopDivider = layoutParametersComponentTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParametersComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root carries no container layout parameters and is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParametersComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters only; attachToParent true requires a non-null parent
    // since the add is done by hand below.
    View root = inflater.inflate(R.layout.layout_parameters_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParametersComponentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // The RecyclerView is searched first, so when both children are absent the message names the
    // RecyclerView's id.
    missingId: {
      id = R.id.layout_parameters_component_recycler_view;
      RecyclerView layoutParametersComponentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutParametersComponentRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout_parameters_component_top_divider;
      View layoutParametersComponentTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutParametersComponentTopDivider == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutParametersComponentBinding((LinearLayout) rootView,
          layoutParametersComponentRecyclerView, layoutParametersComponentTopDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
