/*
 * Binds the views of the fragment_dialog_search_saving_succeeded layout to final fields: a button,
 * an icon and two text views under a ConstraintLayout root. Both inflate methods feed the inflated
 * root to bind, which callers may also call directly with a root they inflated. bind finds the
 * four children by id in a fixed order and builds the instance only when all are found. A missing
 * view ends the search with a NullPointerException that names its id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

/**
 * Each instance refers to one inflated layout; all fields are final and assigned once.
 */
public final class FragmentDialogSearchSavingSucceededBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentDialogSearchSavingSucceededButton;

  @NonNull
  public final ImageView fragmentDialogSearchSavingSucceededIcon;

  @NonNull
  public final TextView fragmentDialogSearchSavingSucceededText;

  @NonNull
  public final TextView fragmentDialogSearchSavingSucceededTitle;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private FragmentDialogSearchSavingSucceededBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentDialogSearchSavingSucceededButton,
      @NonNull ImageView fragmentDialogSearchSavingSucceededIcon,
      @NonNull TextView fragmentDialogSearchSavingSucceededText,
      @NonNull TextView fragmentDialogSearchSavingSucceededTitle) {
    this.rootView = rootView;
    this.fragmentDialogSearchSavingSucceededButton = fragmentDialogSearchSavingSucceededButton;
    this.fragmentDialogSearchSavingSucceededIcon = fragmentDialogSearchSavingSucceededIcon;
    this.fragmentDialogSearchSavingSucceededText = fragmentDialogSearchSavingSucceededText;
    this.fragmentDialogSearchSavingSucceededTitle = fragmentDialogSearchSavingSucceededTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSearchSavingSucceededBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSearchSavingSucceededBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind expects;
    // attaching is done by addView.
    View root = inflater.inflate(R.layout.fragment_dialog_search_saving_succeeded, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSearchSavingSucceededBinding bind(@NonNull View rootView) {
    // Holds whichever id was tried last, which is the failed one after a break.
    int id;
    missingId: {
      // Lookups run in a fixed order; when one misses, the error reports it and the rest are
      // skipped.
      id = R.id.fragment_dialog_search_saving_succeeded_button;
      Button fragmentDialogSearchSavingSucceededButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingSucceededButton == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_search_saving_succeeded_icon;
      ImageView fragmentDialogSearchSavingSucceededIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingSucceededIcon == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_search_saving_succeeded_text;
      TextView fragmentDialogSearchSavingSucceededText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingSucceededText == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_search_saving_succeeded_title;
      TextView fragmentDialogSearchSavingSucceededTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingSucceededTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes that root type; a different root throws
      // ClassCastException instead of the missing-view error.
      return new FragmentDialogSearchSavingSucceededBinding((ConstraintLayout) rootView,
          fragmentDialogSearchSavingSucceededButton, fragmentDialogSearchSavingSucceededIcon,
          fragmentDialogSearchSavingSucceededText, fragmentDialogSearchSavingSucceededTitle);
    }
    // Runs only after a break and converts the failed id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
