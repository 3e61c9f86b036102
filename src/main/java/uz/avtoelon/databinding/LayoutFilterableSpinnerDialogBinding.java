/*
 * Wraps a dialog layout made of a LinearLayout root holding a text field and a list. Both are
 * found by platform ids, android.R.id.edit and android.R.id.list, rather than app ids. Each
 * inflate path ends in bind, which returns a holder only when both children exist.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutFilterableSpinnerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ListView list;

  private LayoutFilterableSpinnerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edit, @NonNull ListView list) {
    this.rootView = rootView;
    this.edit = edit;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterableSpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until one is added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterableSpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filterable_spinner_dialog, parent, false);
    // Attaching is separate from inflation, so a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterableSpinnerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run edit first, then list, and stop at the first miss. A layout lacking both views
    // therefore reports only android:id/edit.
    missingId: {
      id = android.R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutFilterableSpinnerDialogBinding((LinearLayout) rootView, edit, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
