/*
 * Binds R.layout.fragment_cabinet_unauthorized: inflate builds the tree, optionally adds it to a
 * parent and hands the root to bind. bind looks up three required children in order, a
 * CabinetBalanceAndChatView, a ComposeView and a CabinetPhoneAndSettingsView, and stores them with
 * the LinearLayout root. It uses the same two cabinet view types as FragmentCabinetBinding, but
 * under its own ids. If any child is missing, bind throws a NullPointerException naming the first
 * absent id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.cabinet.presentation.CabinetBalanceAndChatView;
import uz.avtoelon.cabinet.presentation.CabinetPhoneAndSettingsView;

public final class FragmentCabinetUnauthorizedBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to LinearLayout, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CabinetBalanceAndChatView fragmentCabinetUnauthorizedBalanceAndChatView;

  /**
   * Compose host placed in the XML layout; this binding only locates it, and nothing here sets its
   * content.
   */
  @NonNull
  public final ComposeView fragmentCabinetUnauthorizedLoginComposeView;

  @NonNull
  public final CabinetPhoneAndSettingsView fragmentCabinetUnauthorizedPhoneAndSettingsView;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private FragmentCabinetUnauthorizedBinding(@NonNull LinearLayout rootView,
      @NonNull CabinetBalanceAndChatView fragmentCabinetUnauthorizedBalanceAndChatView,
      @NonNull ComposeView fragmentCabinetUnauthorizedLoginComposeView,
      @NonNull CabinetPhoneAndSettingsView fragmentCabinetUnauthorizedPhoneAndSettingsView) {
    this.rootView = rootView;
    this.fragmentCabinetUnauthorizedBalanceAndChatView = fragmentCabinetUnauthorizedBalanceAndChatView;
    this.fragmentCabinetUnauthorizedLoginComposeView = fragmentCabinetUnauthorizedLoginComposeView;
    this.fragmentCabinetUnauthorizedPhoneAndSettingsView = fragmentCabinetUnauthorizedPhoneAndSettingsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCabinetUnauthorizedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCabinetUnauthorizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attaching, when requested, is done separately
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cabinet_unauthorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCabinetUnauthorizedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // The order of lookups decides which id is reported: with both the ComposeView and the phone
    // and settings view missing, the message names
    // R.id.fragment_cabinet_unauthorized_login_compose_view.
    missingId: {
      id = R.id.fragment_cabinet_unauthorized_balance_and_chat_view;
      CabinetBalanceAndChatView fragmentCabinetUnauthorizedBalanceAndChatView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetUnauthorizedBalanceAndChatView == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_unauthorized_login_compose_view;
      ComposeView fragmentCabinetUnauthorizedLoginComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetUnauthorizedLoginComposeView == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_unauthorized_phone_and_settings_view;
      CabinetPhoneAndSettingsView fragmentCabinetUnauthorizedPhoneAndSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetUnauthorizedPhoneAndSettingsView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new FragmentCabinetUnauthorizedBinding((LinearLayout) rootView,
          fragmentCabinetUnauthorizedBalanceAndChatView, fragmentCabinetUnauthorizedLoginComposeView,
          fragmentCabinetUnauthorizedPhoneAndSettingsView);
    }
    // Resolves the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
