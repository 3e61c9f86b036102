/*
 * Binds one phone row layout: a ConstraintLayout root with start and end icons, a text view and a
 * divider image. inflate makes the row detached, adds it to parent only when asked, and then binds
 * it. bind checks the four children in order and throws a NullPointerException naming the first ID
 * it cannot find, so a returned binding never has null fields.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertPhonesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layoutAdvertPhonesItemDivider;

  @NonNull
  public final ImageView layoutAdvertPhonesItemEndIcon;

  @NonNull
  public final ImageView layoutAdvertPhonesItemStartIcon;

  @NonNull
  public final TextView layoutAdvertPhonesItemText;

  private LayoutAdvertPhonesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView layoutAdvertPhonesItemDivider,
      @NonNull ImageView layoutAdvertPhonesItemEndIcon,
      @NonNull ImageView layoutAdvertPhonesItemStartIcon,
      @NonNull TextView layoutAdvertPhonesItemText) {
    this.rootView = rootView;
    this.layoutAdvertPhonesItemDivider = layoutAdvertPhonesItemDivider;
    this.layoutAdvertPhonesItemEndIcon = layoutAdvertPhonesItemEndIcon;
    this.layoutAdvertPhonesItemStartIcon = layoutAdvertPhonesItemStartIcon;
    this.layoutAdvertPhonesItemText = layoutAdvertPhonesItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPhonesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertPhonesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so parent only supplies layout params; addView below
    // attaches when requested, and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_advert_phones_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertPhonesItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path reports the ID that was being searched when
    // it broke out.
    int id;
    missingId: {
      id = R.id.layout_advert_phones_item_divider;
      ImageView layoutAdvertPhonesItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesItemDivider == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_item_end_icon;
      ImageView layoutAdvertPhonesItemEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesItemEndIcon == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_item_start_icon;
      ImageView layoutAdvertPhonesItemStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesItemStartIcon == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_item_text;
      TextView layoutAdvertPhonesItemText = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesItemText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is a
      // different view type.
      return new LayoutAdvertPhonesItemBinding((ConstraintLayout) rootView,
          layoutAdvertPhonesItemDivider, layoutAdvertPhonesItemEndIcon,
          layoutAdvertPhonesItemStartIcon, layoutAdvertPhonesItemText);
    }
    // The message carries the resource name, not the raw integer, for example one ending in
    // id/layout_advert_phones_item_text when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
