/*
 * Binds a range input layout: a ConstraintLayout root holding two edit fields, an error text and a
 * clear button for each, and a title. inflate creates the views from the layout resource and
 * delegates to bind. bind finds the seven children by id in a fixed order, stops at the first one
 * missing, and otherwise hands all seven to the private constructor. Each public field is final
 * and never null after bind returns.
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

import uz.avtoelon.R;

public final class LayoutSearchInputRangeV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each error message is a separate TextView, so text and visibility for the two bounds are set
   * independently.
   */
  @NonNull
  public final TextView layoutSearchInputNewRangeErrorMessageFrom;

  @NonNull
  public final TextView layoutSearchInputNewRangeErrorMessageTo;

  @NonNull
  public final EditText layoutSearchInputNewRangeEtFrom;

  @NonNull
  public final EditText layoutSearchInputNewRangeEtTo;

  @NonNull
  public final TextView layoutSearchInputNewRangeTitle;

  @NonNull
  public final ImageButton layoutSearchInputRangeBtnClearFrom;

  @NonNull
  public final ImageButton layoutSearchInputRangeBtnClearTo;

  /**
   * The arguments arrive in the same order bind looks the views up, and each is stored unchanged.
   */
  private LayoutSearchInputRangeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutSearchInputNewRangeErrorMessageFrom,
      @NonNull TextView layoutSearchInputNewRangeErrorMessageTo,
      @NonNull EditText layoutSearchInputNewRangeEtFrom,
      @NonNull EditText layoutSearchInputNewRangeEtTo,
      @NonNull TextView layoutSearchInputNewRangeTitle,
      @NonNull ImageButton layoutSearchInputRangeBtnClearFrom,
      @NonNull ImageButton layoutSearchInputRangeBtnClearTo) {
    this.rootView = rootView;
    this.layoutSearchInputNewRangeErrorMessageFrom = layoutSearchInputNewRangeErrorMessageFrom;
    this.layoutSearchInputNewRangeErrorMessageTo = layoutSearchInputNewRangeErrorMessageTo;
    this.layoutSearchInputNewRangeEtFrom = layoutSearchInputNewRangeEtFrom;
    this.layoutSearchInputNewRangeEtTo = layoutSearchInputNewRangeEtTo;
    this.layoutSearchInputNewRangeTitle = layoutSearchInputNewRangeTitle;
    this.layoutSearchInputRangeBtnClearFrom = layoutSearchInputRangeBtnClearFrom;
    this.layoutSearchInputRangeBtnClearTo = layoutSearchInputRangeBtnClearTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchInputRangeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: nothing is attached, and the root gets no layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInputRangeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater size the view for that container while still
    // returning the layout root rather than parent. When attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_input_range_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInputRangeV2Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the throw below. For example, if the title is absent, the first
    // four lookups succeed, id is left at the title's id, and the break skips the two clear-button
    // lookups and the return.
    missingId: {
      id = R.id.layout_search_input_new_range_error_message_from;
      TextView layoutSearchInputNewRangeErrorMessageFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewRangeErrorMessageFrom == null) {
        break missingId;
      }

      id = R.id.layout_search_input_new_range_error_message_to;
      TextView layoutSearchInputNewRangeErrorMessageTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewRangeErrorMessageTo == null) {
        break missingId;
      }

      id = R.id.layout_search_input_new_range_et_from;
      EditText layoutSearchInputNewRangeEtFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewRangeEtFrom == null) {
        break missingId;
      }

      id = R.id.layout_search_input_new_range_et_to;
      EditText layoutSearchInputNewRangeEtTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewRangeEtTo == null) {
        break missingId;
      }

      id = R.id.layout_search_input_new_range_title;
      TextView layoutSearchInputNewRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputNewRangeTitle == null) {
        break missingId;
      }

      id = R.id.layout_search_input_range_btn_clear_from;
      ImageButton layoutSearchInputRangeBtnClearFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputRangeBtnClearFrom == null) {
        break missingId;
      }

      id = R.id.layout_search_input_range_btn_clear_to;
      ImageButton layoutSearchInputRangeBtnClearTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputRangeBtnClearTo == null) {
        break missingId;
      }

      // The root is cast without a check, so a different root type throws ClassCastException only
      // after all seven lookups pass.
      return new LayoutSearchInputRangeV2Binding((ConstraintLayout) rootView,
          layoutSearchInputNewRangeErrorMessageFrom, layoutSearchInputNewRangeErrorMessageTo,
          layoutSearchInputNewRangeEtFrom, layoutSearchInputNewRangeEtTo,
          layoutSearchInputNewRangeTitle, layoutSearchInputRangeBtnClearFrom,
          layoutSearchInputRangeBtnClearTo);
    }
    // getResourceName turns the id left behind by the break into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
