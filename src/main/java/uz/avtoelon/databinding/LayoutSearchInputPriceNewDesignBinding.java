/*
 * Gives typed access to a price range input inside a ConstraintLayout root: two edit fields, a
 * clear button for each, a SegmentView and a title. The inflate overloads turn the layout resource
 * into views and call bind, which fetches the six children by id one after another. The
 * constructor runs only after all six are found, so no public field is ever null and none can be
 * reassigned.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.segment.SegmentView;

import uz.avtoelon.R;

public final class LayoutSearchInputPriceNewDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton layoutSearchInputPriceNewDesignBtnClearFrom;

  @NonNull
  public final ImageButton layoutSearchInputPriceNewDesignBtnClearTo;

  /**
   * Views are matched by id, not by position, so reordering them in the layout file does not
   * change which view this field refers to.
   */
  @NonNull
  public final EditText layoutSearchInputPriceNewDesignEtFrom;

  @NonNull
  public final EditText layoutSearchInputPriceNewDesignEtTo;

  @NonNull
  public final SegmentView layoutSearchInputPriceNewDesignSegmentView;

  @NonNull
  public final TextView layoutSearchInputPriceNewDesignTitle;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private LayoutSearchInputPriceNewDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton layoutSearchInputPriceNewDesignBtnClearFrom,
      @NonNull ImageButton layoutSearchInputPriceNewDesignBtnClearTo,
      @NonNull EditText layoutSearchInputPriceNewDesignEtFrom,
      @NonNull EditText layoutSearchInputPriceNewDesignEtTo,
      @NonNull SegmentView layoutSearchInputPriceNewDesignSegmentView,
      @NonNull TextView layoutSearchInputPriceNewDesignTitle) {
    this.rootView = rootView;
    this.layoutSearchInputPriceNewDesignBtnClearFrom = layoutSearchInputPriceNewDesignBtnClearFrom;
    this.layoutSearchInputPriceNewDesignBtnClearTo = layoutSearchInputPriceNewDesignBtnClearTo;
    this.layoutSearchInputPriceNewDesignEtFrom = layoutSearchInputPriceNewDesignEtFrom;
    this.layoutSearchInputPriceNewDesignEtTo = layoutSearchInputPriceNewDesignEtTo;
    this.layoutSearchInputPriceNewDesignSegmentView = layoutSearchInputPriceNewDesignSegmentView;
    this.layoutSearchInputPriceNewDesignTitle = layoutSearchInputPriceNewDesignTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchInputPriceNewDesignBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes do not take effect until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInputPriceNewDesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params, and false makes inflate
    // return the layout root instead of parent; the view is attached by hand afterwards.
    // attachToParent true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_input_price_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInputPriceNewDesignBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is reassigned before every lookup, so a break carries the id of the view that was not
    // found to the throw. A layout missing the second clear button never reaches the edit fields,
    // the segment view or the title.
    missingId: {
      id = R.id.layout_search_input_price_new_design_btn_clear_from;
      ImageButton layoutSearchInputPriceNewDesignBtnClearFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputPriceNewDesignBtnClearFrom == null) {
        break missingId;
      }

      id = R.id.layout_search_input_price_new_design_btn_clear_to;
      ImageButton layoutSearchInputPriceNewDesignBtnClearTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputPriceNewDesignBtnClearTo == null) {
        break missingId;
      }

      id = R.id.layout_search_input_price_new_design_et_from;
      EditText layoutSearchInputPriceNewDesignEtFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputPriceNewDesignEtFrom == null) {
        break missingId;
      }

      id = R.id.layout_search_input_price_new_design_et_to;
      EditText layoutSearchInputPriceNewDesignEtTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputPriceNewDesignEtTo == null) {
        break missingId;
      }

      id = R.id.layout_search_input_price_new_design_segment_view;
      SegmentView layoutSearchInputPriceNewDesignSegmentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputPriceNewDesignSegmentView == null) {
        break missingId;
      }

      id = R.id.layout_search_input_price_new_design_title;
      TextView layoutSearchInputPriceNewDesignTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputPriceNewDesignTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // lookups have succeeded.
      return new LayoutSearchInputPriceNewDesignBinding((ConstraintLayout) rootView,
          layoutSearchInputPriceNewDesignBtnClearFrom, layoutSearchInputPriceNewDesignBtnClearTo,
          layoutSearchInputPriceNewDesignEtFrom, layoutSearchInputPriceNewDesignEtTo,
          layoutSearchInputPriceNewDesignSegmentView, layoutSearchInputPriceNewDesignTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
