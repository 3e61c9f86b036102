/*
 * Wraps the dialog_select_view layout and exposes a RecyclerView of options and an EditText filter
 * under a LinearLayout root. inflate inflates the layout, optionally attaches it, and then hands
 * its root to bind. bind looks up both views and throws rather than return a partial binding.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class DialogSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogSelectViewOptions;

  @NonNull
  public final EditText dialogSelectViewOptionsFilter;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * both views are present.
   */
  private DialogSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogSelectViewOptions,
      @NonNull EditText dialogSelectViewOptionsFilter) {
    this.rootView = rootView;
    this.dialogSelectViewOptions = dialogSelectViewOptions;
    this.dialogSelectViewOptionsFilter = dialogSelectViewOptionsFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_view, parent, false);
    // parent must not be null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The options list is checked before the filter, so if both are absent the error names only
    // dialog_select_view_options.
    missingId: {
      id = R.id.dialog_select_view_options;
      RecyclerView dialogSelectViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectViewOptions == null) {
        break missingId;
      }

      id = R.id.dialog_select_view_options_filter;
      EditText dialogSelectViewOptionsFilter = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectViewOptionsFilter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even after both
      // lookups have succeeded.
      return new DialogSelectViewBinding((LinearLayout) rootView, dialogSelectViewOptions,
          dialogSelectViewOptionsFilter);
    }
    // Runs only on failure and turns the stored numeric id back into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
