/*
 * Exposes a ConstraintLayout root with four required children: a close ImageView, an InputView, a
 * send Button and a title TextView. Either inflate overload builds the tree from
 * R.layout.fragment_archive_other_reason and passes the root to bind. bind finds each child by id
 * in declaration order before calling the private constructor. The first absent id stops it with
 * an exception, so callers never receive a partly filled instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.input.InputView;

import uz.avtoelon.R;

public final class FragmentArchiveOtherReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The close control is an ImageView rather than a Button type. Any click handling has to be
   * attached through the general View listener.
   */
  @NonNull
  public final ImageView fragmentArchiveOtherReasonCloseButton;

  /**
   * Typed as InputView from the kolesadesign package, so callers get that widget rather than an
   * EditText, whatever the field name suggests.
   */
  @NonNull
  public final InputView fragmentArchiveOtherReasonEditText;

  @NonNull
  public final Button fragmentArchiveOtherReasonSendButton;

  @NonNull
  public final TextView fragmentArchiveOtherReasonTitle;

  private FragmentArchiveOtherReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentArchiveOtherReasonCloseButton,
      @NonNull InputView fragmentArchiveOtherReasonEditText,
      @NonNull Button fragmentArchiveOtherReasonSendButton,
      @NonNull TextView fragmentArchiveOtherReasonTitle) {
    this.rootView = rootView;
    this.fragmentArchiveOtherReasonCloseButton = fragmentArchiveOtherReasonCloseButton;
    this.fragmentArchiveOtherReasonEditText = fragmentArchiveOtherReasonEditText;
    this.fragmentArchiveOtherReasonSendButton = fragmentArchiveOtherReasonSendButton;
    this.fragmentArchiveOtherReasonTitle = fragmentArchiveOtherReasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveOtherReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveOtherReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that bind always receives the inflated root. A null parent is
    // allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_archive_other_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveOtherReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close button is checked first. If it is absent, no other id is tried and the message
      // names fragment_archive_other_reason_close_button.
      id = R.id.fragment_archive_other_reason_close_button;
      ImageView fragmentArchiveOtherReasonCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveOtherReasonCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_archive_other_reason_edit_text;
      // If a view with this id exists but is not an InputView, the assignment throws
      // ClassCastException instead of reporting a missing id.
      InputView fragmentArchiveOtherReasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveOtherReasonEditText == null) {
        break missingId;
      }

      id = R.id.fragment_archive_other_reason_send_button;
      Button fragmentArchiveOtherReasonSendButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveOtherReasonSendButton == null) {
        break missingId;
      }

      id = R.id.fragment_archive_other_reason_title;
      TextView fragmentArchiveOtherReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveOtherReasonTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found; any other
      // root type throws here.
      return new FragmentArchiveOtherReasonBinding((ConstraintLayout) rootView,
          fragmentArchiveOtherReasonCloseButton, fragmentArchiveOtherReasonEditText,
          fragmentArchiveOtherReasonSendButton, fragmentArchiveOtherReasonTitle);
    }
    // id still holds the failed lookup's id, which is turned into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
