/*
 * Inflates the success bottom-sheet layout and keeps typed references to its confirm button, a
 * view stub for similar adverts, an icon, a title and a close image. Both inflate overloads end in
 * bind, which finds each required child by id in a fixed order and throws a NullPointerException
 * naming the first missing id. The stub is only located here; inflating it is left to the code
 * that holds this binding. The references never change after construction.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentFeedbackProSuccessBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentFeedbackProSuccessBottomSheetOkButton;

  /**
   * Holds the stub as found at bind time. Once inflated, a ViewStub removes itself from the view
   * tree, so this reference then points at a detached view, not at the inflated content.
   */
  @NonNull
  public final ViewStub fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub;

  @NonNull
  public final ImageView fragmentFeedbackProSuccessBottomSheetSuccessIcon;

  @NonNull
  public final TextView fragmentFeedbackProSuccessBottomSheetTitle;

  @NonNull
  public final ImageView fragmentFeedbackProSuccessBottomSheetTitleCloseButton;

  private FragmentFeedbackProSuccessBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentFeedbackProSuccessBottomSheetOkButton,
      @NonNull ViewStub fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub,
      @NonNull ImageView fragmentFeedbackProSuccessBottomSheetSuccessIcon,
      @NonNull TextView fragmentFeedbackProSuccessBottomSheetTitle,
      @NonNull ImageView fragmentFeedbackProSuccessBottomSheetTitleCloseButton) {
    this.rootView = rootView;
    this.fragmentFeedbackProSuccessBottomSheetOkButton = fragmentFeedbackProSuccessBottomSheetOkButton;
    this.fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub = fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub;
    this.fragmentFeedbackProSuccessBottomSheetSuccessIcon = fragmentFeedbackProSuccessBottomSheetSuccessIcon;
    this.fragmentFeedbackProSuccessBottomSheetTitle = fragmentFeedbackProSuccessBottomSheetTitle;
    this.fragmentFeedbackProSuccessBottomSheetTitleCloseButton = fragmentFeedbackProSuccessBottomSheetTitleCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackProSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackProSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; adding happens
    // below. attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feedback_pro_success_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackProSuccessBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so on failure it names the missing one.
    int id;
    // Any failed lookup breaks out of this block to the error code below, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.fragment_feedback_pro_success_bottom_sheet_ok_button;
      Button fragmentFeedbackProSuccessBottomSheetOkButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackProSuccessBottomSheetOkButton == null) {
        break missingId;
      }

      // The stub must still be present in the tree when bind runs. If it was already inflated, the
      // lookup returns null and bind throws with this id.
      id = R.id.fragment_feedback_pro_success_bottom_sheet_similar_adverts_view_stub;
      ViewStub fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_pro_success_bottom_sheet_success_icon;
      ImageView fragmentFeedbackProSuccessBottomSheetSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackProSuccessBottomSheetSuccessIcon == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_pro_success_bottom_sheet_title;
      TextView fragmentFeedbackProSuccessBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackProSuccessBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_pro_success_bottom_sheet_title_close_button;
      ImageView fragmentFeedbackProSuccessBottomSheetTitleCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackProSuccessBottomSheetTitleCloseButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new FragmentFeedbackProSuccessBottomSheetBinding((ConstraintLayout) rootView,
          fragmentFeedbackProSuccessBottomSheetOkButton,
          fragmentFeedbackProSuccessBottomSheetSimilarAdvertsViewStub,
          fragmentFeedbackProSuccessBottomSheetSuccessIcon, fragmentFeedbackProSuccessBottomSheetTitle,
          fragmentFeedbackProSuccessBottomSheetTitleCloseButton);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
