/*
 * Binds the report form layout, a ConstraintLayout root holding a ContactUsFormView and a
 * ToolbarView, to two typed fields. inflate builds the tree from R.layout.activity_report_form and
 * calls bind, which finds both ids before the private constructor stores them.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;
import kz.albevo.kolesadesign.contact_us.ContactUsFormView;

import uz.avtoelon.R;

public final class ActivityReportFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactUsFormView activityReportFormContactUsFormView;

  @NonNull
  public final ToolbarView activityReportFormToolbar;

  /**
   * Reached only from bind after both views are found.
   */
  private ActivityReportFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactUsFormView activityReportFormContactUsFormView,
      @NonNull ToolbarView activityReportFormToolbar) {
    this.rootView = rootView;
    this.activityReportFormContactUsFormView = activityReportFormContactUsFormView;
    this.activityReportFormToolbar = activityReportFormToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null for the
    // add below.
    View root = inflater.inflate(R.layout.activity_report_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The form view is checked before the toolbar, so when both ids are absent the message names
    // activity_report_form_contact_us_form_view.
    missingId: {
      id = R.id.activity_report_form_contact_us_form_view;
      ContactUsFormView activityReportFormContactUsFormView = ViewBindings.findChildViewById(rootView, id);
      if (activityReportFormContactUsFormView == null) {
        break missingId;
      }

      id = R.id.activity_report_form_toolbar;
      ToolbarView activityReportFormToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReportFormToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityReportFormBinding((ConstraintLayout) rootView,
          activityReportFormContactUsFormView, activityReportFormToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
