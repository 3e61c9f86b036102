/*
 * Binds the views of the fragment_dialog_search_saving_failed layout to final fields: a title, a
 * text, a bulleted-list text view and a button under a LinearLayout root. The inflate methods
 * inflate the layout and pass its root to bind. bind looks up the four children by id in order and
 * returns an instance only when none is missing. Otherwise it throws a NullPointerException naming
 * the id that failed.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

/**
 * An instance wraps one inflated layout; its fields are final and set once by the private
 * constructor.
 */
public final class FragmentDialogSearchSavingFailedBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentDialogSearchSavingFailedBulletedList;

  @NonNull
  public final Button fragmentDialogSearchSavingFailedButton;

  @NonNull
  public final TextView fragmentDialogSearchSavingFailedText;

  @NonNull
  public final TextView fragmentDialogSearchSavingFailedTitle;

  /**
   * Reached only from bind after all four views were found, so no field is ever null.
   */
  private FragmentDialogSearchSavingFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentDialogSearchSavingFailedBulletedList,
      @NonNull Button fragmentDialogSearchSavingFailedButton,
      @NonNull TextView fragmentDialogSearchSavingFailedText,
      @NonNull TextView fragmentDialogSearchSavingFailedTitle) {
    this.rootView = rootView;
    this.fragmentDialogSearchSavingFailedBulletedList = fragmentDialogSearchSavingFailedBulletedList;
    this.fragmentDialogSearchSavingFailedButton = fragmentDialogSearchSavingFailedButton;
    this.fragmentDialogSearchSavingFailedText = fragmentDialogSearchSavingFailedText;
    this.fragmentDialogSearchSavingFailedTitle = fragmentDialogSearchSavingFailedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSearchSavingFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root free for the caller to add
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSearchSavingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, addView does that below while
    // root stays the layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_dialog_search_saving_failed, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSearchSavingFailedBinding bind(@NonNull View rootView) {
    // Left holding the failed id when a break exits the block below.
    int id;
    missingId: {
      // The first lookup that returns null breaks out; later ids are then not searched.
      id = R.id.fragment_dialog_search_saving_failed_bulleted_list;
      TextView fragmentDialogSearchSavingFailedBulletedList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingFailedBulletedList == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_search_saving_failed_button;
      Button fragmentDialogSearchSavingFailedButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingFailedButton == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_search_saving_failed_text;
      TextView fragmentDialogSearchSavingFailedText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingFailedText == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_search_saving_failed_title;
      TextView fragmentDialogSearchSavingFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogSearchSavingFailedTitle == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; another root type fails here with ClassCastException.
      return new FragmentDialogSearchSavingFailedBinding((LinearLayout) rootView,
          fragmentDialogSearchSavingFailedBulletedList, fragmentDialogSearchSavingFailedButton,
          fragmentDialogSearchSavingFailedText, fragmentDialogSearchSavingFailedTitle);
    }
    // Only reached on a break; the id is turned into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
