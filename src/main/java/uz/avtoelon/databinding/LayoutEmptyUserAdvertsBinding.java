/*
 * Binds the empty user-adverts layout to typed final fields: a FrameLayout root holding a
 * CabinetAppVersionView, a LinearLayout post button with its own text, and a title. Either inflate
 * overload hands the new root to bind. bind resolves the four children in order and throws naming
 * the first id not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.cabinet.presentation.CabinetAppVersionView;

public final class LayoutEmptyUserAdvertsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CabinetAppVersionView fragmentCabinetUserAdvertsAppVersion;

  /**
   * The post button is typed as a LinearLayout, not a Button; its label is the separate TextView
   * field below.
   */
  @NonNull
  public final LinearLayout layoutEmptyUserAdvertsPostButton;

  @NonNull
  public final TextView layoutEmptyUserAdvertsPostButtonText;

  @NonNull
  public final TextView layoutEmptyUserAdvertsTitle;

  private LayoutEmptyUserAdvertsBinding(@NonNull FrameLayout rootView,
      @NonNull CabinetAppVersionView fragmentCabinetUserAdvertsAppVersion,
      @NonNull LinearLayout layoutEmptyUserAdvertsPostButton,
      @NonNull TextView layoutEmptyUserAdvertsPostButtonText,
      @NonNull TextView layoutEmptyUserAdvertsTitle) {
    this.rootView = rootView;
    this.fragmentCabinetUserAdvertsAppVersion = fragmentCabinetUserAdvertsAppVersion;
    this.layoutEmptyUserAdvertsPostButton = layoutEmptyUserAdvertsPostButton;
    this.layoutEmptyUserAdvertsPostButtonText = layoutEmptyUserAdvertsPostButtonText;
    this.layoutEmptyUserAdvertsTitle = layoutEmptyUserAdvertsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyUserAdvertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate with a null parent and attachToParent false, so the returned
    // root is detached and carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyUserAdvertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_user_adverts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyUserAdvertsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_cabinet_user_adverts_app_version;
      // The lookup result is cast to the variable's type, so a view with this id that is not a
      // CabinetAppVersionView fails with ClassCastException here instead of being reported as
      // missing.
      CabinetAppVersionView fragmentCabinetUserAdvertsAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetUserAdvertsAppVersion == null) {
        break missingId;
      }

      // Reached only when the app version view exists, so the order of these blocks decides which
      // id is reported when several views are missing.
      id = R.id.layout_empty_user_adverts_post_button;
      LinearLayout layoutEmptyUserAdvertsPostButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyUserAdvertsPostButton == null) {
        break missingId;
      }

      id = R.id.layout_empty_user_adverts_post_button_text;
      TextView layoutEmptyUserAdvertsPostButtonText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyUserAdvertsPostButtonText == null) {
        break missingId;
      }

      id = R.id.layout_empty_user_adverts_title;
      TextView layoutEmptyUserAdvertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyUserAdvertsTitle == null) {
        break missingId;
      }

      // All four references are non-null at this point, matching the @NonNull markings on the
      // fields.
      return new LayoutEmptyUserAdvertsBinding((FrameLayout) rootView,
          fragmentCabinetUserAdvertsAppVersion, layoutEmptyUserAdvertsPostButton,
          layoutEmptyUserAdvertsPostButtonText, layoutEmptyUserAdvertsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
