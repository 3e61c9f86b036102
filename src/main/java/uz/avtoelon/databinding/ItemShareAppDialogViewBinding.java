/*
 * Wraps one share-dialog item row so callers get its divider, logo image and title text as typed
 * fields. Both inflate overloads inflate item_share_app_dialog_view and pass the new root to bind.
 * bind can also be called on a row that already exists, and it finds the three children by id, in
 * order. The root must be a LinearLayout, and a missing child ends binding with a
 * NullPointerException that names the missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemShareAppDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemShareAppDialogDividerView;

  @NonNull
  public final ImageView itemShareAppDialogLogoImageView;

  @NonNull
  public final TextView itemShareAppDialogTitleTextView;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemShareAppDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull View itemShareAppDialogDividerView,
      @NonNull ImageView itemShareAppDialogLogoImageView,
      @NonNull TextView itemShareAppDialogTitleTextView) {
    this.rootView = rootView;
    this.itemShareAppDialogDividerView = itemShareAppDialogDividerView;
    this.itemShareAppDialogLogoImageView = itemShareAppDialogLogoImageView;
    this.itemShareAppDialogTitleTextView = itemShareAppDialogTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareAppDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareAppDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the row. The row is added by hand only when attachToParent is true, and that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_app_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareAppDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that was not found.
    // For example, if the divider exists but the logo does not, id ends as the logo id and the
    // message names that id.
    missingId: {
      id = R.id.item_share_app_dialog_divider_view;
      View itemShareAppDialogDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemShareAppDialogDividerView == null) {
        break missingId;
      }

      id = R.id.item_share_app_dialog_logo_image_view;
      ImageView itemShareAppDialogLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemShareAppDialogLogoImageView == null) {
        break missingId;
      }

      id = R.id.item_share_app_dialog_title_text_view;
      TextView itemShareAppDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemShareAppDialogTitleTextView == null) {
        break missingId;
      }

      return new ItemShareAppDialogViewBinding((LinearLayout) rootView,
          itemShareAppDialogDividerView, itemShareAppDialogLogoImageView,
          itemShareAppDialogTitleTextView);
    }
    // getResourceName turns the integer id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
