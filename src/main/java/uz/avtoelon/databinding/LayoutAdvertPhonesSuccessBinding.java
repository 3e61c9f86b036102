/*
 * Binds the phones success layout: a ConstraintLayout root holding a title, a close sign, a
 * NestedScrollView and a LinearLayout phone list. inflate builds the layout detached, adds it to
 * parent only when asked, then binds it. bind resolves the four child IDs in a fixed order and
 * throws a NullPointerException naming the first missing one, so callers either get every view or
 * an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertPhonesSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layoutAdvertPhonesSuccessCloseSign;

  /**
   * Only the container is bound; whatever rows it holds are not fields of this binding.
   */
  @NonNull
  public final LinearLayout layoutAdvertPhonesSuccessPhoneList;

  @NonNull
  public final NestedScrollView layoutAdvertPhonesSuccessScrollView;

  @NonNull
  public final TextView layoutAdvertPhonesSuccessTitle;

  private LayoutAdvertPhonesSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView layoutAdvertPhonesSuccessCloseSign,
      @NonNull LinearLayout layoutAdvertPhonesSuccessPhoneList,
      @NonNull NestedScrollView layoutAdvertPhonesSuccessScrollView,
      @NonNull TextView layoutAdvertPhonesSuccessTitle) {
    this.rootView = rootView;
    this.layoutAdvertPhonesSuccessCloseSign = layoutAdvertPhonesSuccessCloseSign;
    this.layoutAdvertPhonesSuccessPhoneList = layoutAdvertPhonesSuccessPhoneList;
    this.layoutAdvertPhonesSuccessScrollView = layoutAdvertPhonesSuccessScrollView;
    this.layoutAdvertPhonesSuccessTitle = layoutAdvertPhonesSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPhonesSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertPhonesSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater never attaches; the addView branch below does that,
    // and throws when parent is null but attaching was requested.
    View root = inflater.inflate(R.layout.layout_advert_phones_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertPhonesSuccessBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so the ID left after a break is the one whose view was
    // missing.
    int id;
    missingId: {
      id = R.id.layout_advert_phones_success_close_sign;
      ImageView layoutAdvertPhonesSuccessCloseSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesSuccessCloseSign == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_success_phone_list;
      LinearLayout layoutAdvertPhonesSuccessPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesSuccessPhoneList == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_success_scroll_view;
      NestedScrollView layoutAdvertPhonesSuccessScrollView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesSuccessScrollView == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_success_title;
      TextView layoutAdvertPhonesSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesSuccessTitle == null) {
        break missingId;
      }

      // All four views exist at this point; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LayoutAdvertPhonesSuccessBinding((ConstraintLayout) rootView,
          layoutAdvertPhonesSuccessCloseSign, layoutAdvertPhonesSuccessPhoneList,
          layoutAdvertPhonesSuccessScrollView, layoutAdvertPhonesSuccessTitle);
    }
    // Resolves the failed ID to its resource name, for example one ending in
    // id/layout_advert_phones_success_scroll_view, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
