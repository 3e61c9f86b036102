/*
 * Gives typed access to a year-period row: a LinearLayout root with a selection image and a text
 * label. inflate creates the views and hands the root to bind. bind looks up the image and then
 * the text. If either is absent, it throws naming the first missing id; otherwise it builds the
 * binding.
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

public final class LayoutPostYearPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutPostYearPeriodSelection;

  @NonNull
  public final TextView layoutPostYearPeriodText;

  private LayoutPostYearPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutPostYearPeriodSelection, @NonNull TextView layoutPostYearPeriodText) {
    this.rootView = rootView;
    this.layoutPostYearPeriodSelection = layoutPostYearPeriodSelection;
    this.layoutPostYearPeriodText = layoutPostYearPeriodText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostYearPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostYearPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only layout params; attaching is done once by addView below when
    // requested.
    View root = inflater.inflate(R.layout.layout_post_year_period, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostYearPeriodBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_post_year_period_selection;
      ImageView layoutPostYearPeriodSelection = ViewBindings.findChildViewById(rootView, id);
      // If the selection image is missing, id remains R.id.layout_post_year_period_selection, so
      // the error names it and the text is never searched.
      if (layoutPostYearPeriodSelection == null) {
        break missingId;
      }

      id = R.id.layout_post_year_period_text;
      // A view with this id that is not a TextView throws ClassCastException here.
      TextView layoutPostYearPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostYearPeriodText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new LayoutPostYearPeriodBinding((LinearLayout) rootView, layoutPostYearPeriodSelection,
          layoutPostYearPeriodText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
