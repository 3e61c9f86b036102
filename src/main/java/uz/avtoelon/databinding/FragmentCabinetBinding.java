/*
 * Binds the cabinet layout: inflate builds the view tree from R.layout.fragment_cabinet,
 * optionally adds it to a parent, and hands the root to bind. bind looks up nine required child
 * views by id and stores them in public final fields alongside the RelativeLayout root. Through
 * those fields callers reach the app bar, collapsing toolbar, content coordinator, balance and
 * chat view, phone and settings view, progress container, error stub, adverts tabs container and
 * title. A binding is returned only when every child is found; otherwise bind throws a
 * NullPointerException naming the first missing id, so no field of a returned binding is null.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import uz.avtoelon.R;
import uz.avtoelon.cabinet.presentation.CabinetBalanceAndChatView;
import uz.avtoelon.cabinet.presentation.CabinetPhoneAndSettingsView;
import uz.avtoelon.cabinet.presentation.tabs.UserAdvertsTabsScreensView;
import uz.avtoelon.ui.widget.ErrorStubView;

public final class FragmentCabinetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts whatever
   * view it receives to RelativeLayout, so a layout with another root type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fragmentCabinetAppBarLayout;

  @NonNull
  public final CabinetBalanceAndChatView fragmentCabinetBalanceAndChatView;

  @NonNull
  public final CollapsingToolbarLayout fragmentCabinetCollapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout fragmentCabinetContentLayout;

  @NonNull
  public final ErrorStubView fragmentCabinetErrorStubView;

  @NonNull
  public final CabinetPhoneAndSettingsView fragmentCabinetPhoneAndSettingsView;

  @NonNull
  public final FrameLayout fragmentCabinetProgressBar;

  @NonNull
  public final UserAdvertsTabsScreensView fragmentCabinetUserAdvertsTabsScreensContainer;

  @NonNull
  public final TextView fragmentCabinetUserAdvertsTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentCabinetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fragmentCabinetAppBarLayout,
      @NonNull CabinetBalanceAndChatView fragmentCabinetBalanceAndChatView,
      @NonNull CollapsingToolbarLayout fragmentCabinetCollapsingToolbarLayout,
      @NonNull CoordinatorLayout fragmentCabinetContentLayout,
      @NonNull ErrorStubView fragmentCabinetErrorStubView,
      @NonNull CabinetPhoneAndSettingsView fragmentCabinetPhoneAndSettingsView,
      @NonNull FrameLayout fragmentCabinetProgressBar,
      @NonNull UserAdvertsTabsScreensView fragmentCabinetUserAdvertsTabsScreensContainer,
      @NonNull TextView fragmentCabinetUserAdvertsTitle) {
    this.rootView = rootView;
    this.fragmentCabinetAppBarLayout = fragmentCabinetAppBarLayout;
    this.fragmentCabinetBalanceAndChatView = fragmentCabinetBalanceAndChatView;
    this.fragmentCabinetCollapsingToolbarLayout = fragmentCabinetCollapsingToolbarLayout;
    this.fragmentCabinetContentLayout = fragmentCabinetContentLayout;
    this.fragmentCabinetErrorStubView = fragmentCabinetErrorStubView;
    this.fragmentCabinetPhoneAndSettingsView = fragmentCabinetPhoneAndSettingsView;
    this.fragmentCabinetProgressBar = fragmentCabinetProgressBar;
    this.fragmentCabinetUserAdvertsTabsScreensContainer = fragmentCabinetUserAdvertsTabsScreensContainer;
    this.fragmentCabinetUserAdvertsTitle = fragmentCabinetUserAdvertsTitle;
  }

  /**
   * Returns the exact view that was passed to bind, now typed as RelativeLayout; it is the top of
   * the tree that every public field lives under.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so nothing is attached and the layout's root gets no LayoutParams from a
   * parent; the three-argument form is needed when those layout attributes should apply.
   */
  @NonNull
  public static FragmentCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while a
    // non-null parent still supplies matching LayoutParams; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_cabinet, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so the root is already inside parent when the child
    // lookups happen.
    return bind(root);
  }

  @NonNull
  public static FragmentCabinetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in a fixed order and id is updated before each one, so on a break it holds the
    // id of the first view not found. Example: if the app bar is found but the balance and chat
    // view is not, id stays R.id.fragment_cabinet_balance_and_chat_view and that is the name
    // reported.
    missingId: {
      id = R.id.fragment_cabinet_app_bar_layout;
      AppBarLayout fragmentCabinetAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_balance_and_chat_view;
      CabinetBalanceAndChatView fragmentCabinetBalanceAndChatView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetBalanceAndChatView == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_collapsing_toolbar_layout;
      CollapsingToolbarLayout fragmentCabinetCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_content_layout;
      CoordinatorLayout fragmentCabinetContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetContentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_error_stub_view;
      ErrorStubView fragmentCabinetErrorStubView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetErrorStubView == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_phone_and_settings_view;
      CabinetPhoneAndSettingsView fragmentCabinetPhoneAndSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetPhoneAndSettingsView == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_progress_bar;
      FrameLayout fragmentCabinetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_user_adverts_tabs_screens_container;
      UserAdvertsTabsScreensView fragmentCabinetUserAdvertsTabsScreensContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetUserAdvertsTabsScreensContainer == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_user_adverts_title;
      TextView fragmentCabinetUserAdvertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetUserAdvertsTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast requires the layout's
      // root to be a RelativeLayout.
      return new FragmentCabinetBinding((RelativeLayout) rootView, fragmentCabinetAppBarLayout,
          fragmentCabinetBalanceAndChatView, fragmentCabinetCollapsingToolbarLayout,
          fragmentCabinetContentLayout, fragmentCabinetErrorStubView,
          fragmentCabinetPhoneAndSettingsView, fragmentCabinetProgressBar,
          fragmentCabinetUserAdvertsTabsScreensContainer, fragmentCabinetUserAdvertsTitle);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, in
    // package:type/entry form, so the message identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
