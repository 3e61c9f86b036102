/*
 * Binds the views of the fragment_dialog_average_price_description layout to typed final fields,
 * so callers can reach the close button, icon, frame layout and four text views without looking
 * them up again. Callers either call one of the two inflate methods, which both end in bind, or
 * pass a root they have already inflated straight to bind. bind searches for each child by id in a
 * fixed order and builds the instance only when all seven are found. The first id that is not
 * found stops the search and is reported by its resource name in a NullPointerException.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

/**
 * Holds views from one inflated layout; the private constructor sets every field once, so an
 * instance never changes which views it points to.
 */
public final class FragmentDialogAveragePriceDescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is a ConstraintLayout because bind casts the root it is given to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fragmentDialogAveragePriceDescriptionCloseIcon;

  @NonNull
  public final LinearLayout fragmentDialogAveragePriceDescriptionFrameLayout;

  @NonNull
  public final TextView fragmentDialogAveragePriceDescriptionHeaderTextView;

  @NonNull
  public final ImageView fragmentDialogAveragePriceDescriptionIcon;

  @NonNull
  public final TextView fragmentDialogAveragePriceDescriptionParametersColumn1TextView;

  @NonNull
  public final TextView fragmentDialogAveragePriceDescriptionParametersColumn2TextView;

  @NonNull
  public final TextView fragmentDialogAveragePriceDescriptionTitleTextView;

  /**
   * Private, so instances come only from bind, which has already checked that none of the seven
   * views is null.
   */
  private FragmentDialogAveragePriceDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fragmentDialogAveragePriceDescriptionCloseIcon,
      @NonNull LinearLayout fragmentDialogAveragePriceDescriptionFrameLayout,
      @NonNull TextView fragmentDialogAveragePriceDescriptionHeaderTextView,
      @NonNull ImageView fragmentDialogAveragePriceDescriptionIcon,
      @NonNull TextView fragmentDialogAveragePriceDescriptionParametersColumn1TextView,
      @NonNull TextView fragmentDialogAveragePriceDescriptionParametersColumn2TextView,
      @NonNull TextView fragmentDialogAveragePriceDescriptionTitleTextView) {
    this.rootView = rootView;
    this.fragmentDialogAveragePriceDescriptionCloseIcon = fragmentDialogAveragePriceDescriptionCloseIcon;
    this.fragmentDialogAveragePriceDescriptionFrameLayout = fragmentDialogAveragePriceDescriptionFrameLayout;
    this.fragmentDialogAveragePriceDescriptionHeaderTextView = fragmentDialogAveragePriceDescriptionHeaderTextView;
    this.fragmentDialogAveragePriceDescriptionIcon = fragmentDialogAveragePriceDescriptionIcon;
    this.fragmentDialogAveragePriceDescriptionParametersColumn1TextView = fragmentDialogAveragePriceDescriptionParametersColumn1TextView;
    this.fragmentDialogAveragePriceDescriptionParametersColumn2TextView = fragmentDialogAveragePriceDescriptionParametersColumn2TextView;
    this.fragmentDialogAveragePriceDescriptionTitleTextView = fragmentDialogAveragePriceDescriptionTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAveragePriceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no layout params
    // from a parent and stays detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAveragePriceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false; attaching is done by addView below instead, so
    // root stays the layout's own root view rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.fragment_dialog_average_price_description, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAveragePriceDescriptionBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names exactly the view that was not found.
    int id;
    // A failed lookup breaks out of this block to the error code after it; the return inside is
    // reached only when every lookup succeeds.
    missingId: {
      id = R.id.fragment_dialog_average_price_description_close_icon;
      // findChildViewById returns null when no descendant has this id; a view with the id but of
      // another class fails at this assignment with ClassCastException.
      ImageButton fragmentDialogAveragePriceDescriptionCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionCloseIcon == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_average_price_description_frame_layout;
      LinearLayout fragmentDialogAveragePriceDescriptionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionFrameLayout == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_average_price_description_header_text_view;
      TextView fragmentDialogAveragePriceDescriptionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_average_price_description_icon;
      ImageView fragmentDialogAveragePriceDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_average_price_description_parameters_column_1_text_view;
      TextView fragmentDialogAveragePriceDescriptionParametersColumn1TextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionParametersColumn1TextView == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_average_price_description_parameters_column_2_text_view;
      TextView fragmentDialogAveragePriceDescriptionParametersColumn2TextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionParametersColumn2TextView == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_average_price_description_title_text_view;
      TextView fragmentDialogAveragePriceDescriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAveragePriceDescriptionTitleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentDialogAveragePriceDescriptionBinding((ConstraintLayout) rootView,
          fragmentDialogAveragePriceDescriptionCloseIcon,
          fragmentDialogAveragePriceDescriptionFrameLayout,
          fragmentDialogAveragePriceDescriptionHeaderTextView,
          fragmentDialogAveragePriceDescriptionIcon,
          fragmentDialogAveragePriceDescriptionParametersColumn1TextView,
          fragmentDialogAveragePriceDescriptionParametersColumn2TextView,
          fragmentDialogAveragePriceDescriptionTitleTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException, so code that catches this failure by type
    // must catch that exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
