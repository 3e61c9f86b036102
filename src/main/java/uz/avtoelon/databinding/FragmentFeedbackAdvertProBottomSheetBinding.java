/*
 * Inflates the feedback bottom-sheet layout and keeps typed references to its controls: the close
 * image, the form text field, the phone input, the loading indicator, the send button and two text
 * views. Both inflate overloads end in bind, which looks up each required child by id in a fixed
 * order and builds the object only once all of them are found. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id. A layout edit that drops or renames one of
 * these ids therefore fails at bind time, not at a later use. The references never change after
 * construction.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.presentation.component.FeedbackProPhoneInputLayout;

public final class FragmentFeedbackAdvertProBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentFeedbackAdvertProBottomSheetCloseButton;

  @NonNull
  public final AppCompatEditText fragmentFeedbackAdvertProBottomSheetFormEditText;

  @NonNull
  public final FeedbackProPhoneInputLayout fragmentFeedbackAdvertProBottomSheetPhoneLayout;

  @NonNull
  public final LoadingView fragmentFeedbackAdvertProBottomSheetProgressBar;

  @NonNull
  public final Button fragmentFeedbackAdvertProBottomSheetSendButton;

  @NonNull
  public final TextView fragmentFeedbackAdvertProBottomSheetText;

  @NonNull
  public final TextView fragmentFeedbackAdvertProBottomSheetTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentFeedbackAdvertProBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentFeedbackAdvertProBottomSheetCloseButton,
      @NonNull AppCompatEditText fragmentFeedbackAdvertProBottomSheetFormEditText,
      @NonNull FeedbackProPhoneInputLayout fragmentFeedbackAdvertProBottomSheetPhoneLayout,
      @NonNull LoadingView fragmentFeedbackAdvertProBottomSheetProgressBar,
      @NonNull Button fragmentFeedbackAdvertProBottomSheetSendButton,
      @NonNull TextView fragmentFeedbackAdvertProBottomSheetText,
      @NonNull TextView fragmentFeedbackAdvertProBottomSheetTitle) {
    this.rootView = rootView;
    this.fragmentFeedbackAdvertProBottomSheetCloseButton = fragmentFeedbackAdvertProBottomSheetCloseButton;
    this.fragmentFeedbackAdvertProBottomSheetFormEditText = fragmentFeedbackAdvertProBottomSheetFormEditText;
    this.fragmentFeedbackAdvertProBottomSheetPhoneLayout = fragmentFeedbackAdvertProBottomSheetPhoneLayout;
    this.fragmentFeedbackAdvertProBottomSheetProgressBar = fragmentFeedbackAdvertProBottomSheetProgressBar;
    this.fragmentFeedbackAdvertProBottomSheetSendButton = fragmentFeedbackAdvertProBottomSheetSendButton;
    this.fragmentFeedbackAdvertProBottomSheetText = fragmentFeedbackAdvertProBottomSheetText;
    this.fragmentFeedbackAdvertProBottomSheetTitle = fragmentFeedbackAdvertProBottomSheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackAdvertProBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params, and the caller must
    // attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackAdvertProBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while attaching is left to the next step. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feedback_advert_pro_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackAdvertProBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so on failure it names the missing one.
    int id;
    // The labeled block gives every failed lookup one exit. break skips the constructor call and
    // falls through to the error code below, with id still holding the view that was not found.
    missingId: {
      id = R.id.fragment_feedback_advert_pro_bottom_sheet_close_button;
      // Lookups run in this order, so when several ids are missing the error names the first one;
      // for example, if both the close button and the title are absent, the message names the
      // close button.
      ImageView fragmentFeedbackAdvertProBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_advert_pro_bottom_sheet_form_edit_text;
      AppCompatEditText fragmentFeedbackAdvertProBottomSheetFormEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetFormEditText == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_advert_pro_bottom_sheet_phone_layout;
      FeedbackProPhoneInputLayout fragmentFeedbackAdvertProBottomSheetPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetPhoneLayout == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_advert_pro_bottom_sheet_progress_bar;
      LoadingView fragmentFeedbackAdvertProBottomSheetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_advert_pro_bottom_sheet_send_button;
      Button fragmentFeedbackAdvertProBottomSheetSendButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetSendButton == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_advert_pro_bottom_sheet_text;
      TextView fragmentFeedbackAdvertProBottomSheetText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetText == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_advert_pro_bottom_sheet_title;
      TextView fragmentFeedbackAdvertProBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdvertProBottomSheetTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentFeedbackAdvertProBottomSheetBinding((ConstraintLayout) rootView,
          fragmentFeedbackAdvertProBottomSheetCloseButton, fragmentFeedbackAdvertProBottomSheetFormEditText,
          fragmentFeedbackAdvertProBottomSheetPhoneLayout, fragmentFeedbackAdvertProBottomSheetProgressBar,
          fragmentFeedbackAdvertProBottomSheetSendButton, fragmentFeedbackAdvertProBottomSheetText,
          fragmentFeedbackAdvertProBottomSheetTitle);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
