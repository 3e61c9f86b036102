/*
 * Maps the settings layout's FrameLayout root and sixteen of its descendants onto final typed
 * fields. Both inflate overloads inflate the layout resource and pass its root to bind. bind looks
 * up each required child by id in a fixed order and calls the private constructor only when every
 * lookup succeeds. Three children are included layouts, and bind wraps each in its own binding
 * object during the same pass. If any child is absent, bind throws an exception naming the first
 * id that was not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;

import uz.avtoelon.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Private root of the bound hierarchy, set once and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentSettingsAboutApp;

  @NonNull
  public final FrameLayout fragmentSettingsCenterProgressBar;

  @NonNull
  public final LinearLayout fragmentSettingsCurrency;

  @NonNull
  public final TextView fragmentSettingsCurrencyValue;

  /**
   * Holds the ViewStub itself. Inflating a ViewStub replaces it in its parent, so after that this
   * reference points to a stub that is no longer in the hierarchy rather than to the inflated
   * content.
   */
  @NonNull
  public final ViewStub fragmentSettingsDevViewStub;

  @NonNull
  public final RecyclerView fragmentSettingsList;

  @NonNull
  public final LinearLayout fragmentSettingsLocalization;

  @NonNull
  public final TextView fragmentSettingsLocalizationValue;

  @NonNull
  public final LinearLayout fragmentSettingsLogOutContainer;

  /**
   * This is a nested binding, not a raw view: bind finds the included layout's root by id and
   * passes it to LayoutPaymentBillsBinding.bind, so callers reach that layout's children through
   * this object.
   */
  @NonNull
  public final LayoutPaymentBillsBinding fragmentSettingsPaymentBillsViewContainer;

  /**
   * Like the other ViewStub field, this keeps pointing at the stub after inflation and does not
   * follow the inflated view.
   */
  @NonNull
  public final ViewStub fragmentSettingsPhoneSettingsViewStub;

  /**
   * Nested binding built from the view found under fragment_settings_progress_bar. A second,
   * separate progress container is held as the plain FrameLayout above.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding fragmentSettingsProgressBar;

  /**
   * Nested binding wrapping the included saved-cards layout, built the same way as the
   * payment-bills binding.
   */
  @NonNull
  public final LayoutSavedCardsSettingsBinding fragmentSettingsSavedCardsViewContainer;

  @NonNull
  public final LinearLayout fragmentSettingsSyncDb;

  @NonNull
  public final LinearLayout fragmentSettingsTermsOfUse;

  @NonNull
  public final ToolbarView layoutToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentSettingsAboutApp,
      @NonNull FrameLayout fragmentSettingsCenterProgressBar,
      @NonNull LinearLayout fragmentSettingsCurrency, @NonNull TextView fragmentSettingsCurrencyValue,
      @NonNull ViewStub fragmentSettingsDevViewStub, @NonNull RecyclerView fragmentSettingsList,
      @NonNull LinearLayout fragmentSettingsLocalization,
      @NonNull TextView fragmentSettingsLocalizationValue,
      @NonNull LinearLayout fragmentSettingsLogOutContainer,
      @NonNull LayoutPaymentBillsBinding fragmentSettingsPaymentBillsViewContainer,
      @NonNull ViewStub fragmentSettingsPhoneSettingsViewStub,
      @NonNull LayoutSmoothProgressBarBinding fragmentSettingsProgressBar,
      @NonNull LayoutSavedCardsSettingsBinding fragmentSettingsSavedCardsViewContainer,
      @NonNull LinearLayout fragmentSettingsSyncDb,
      @NonNull LinearLayout fragmentSettingsTermsOfUse, @NonNull ToolbarView layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSettingsAboutApp = fragmentSettingsAboutApp;
    this.fragmentSettingsCenterProgressBar = fragmentSettingsCenterProgressBar;
    this.fragmentSettingsCurrency = fragmentSettingsCurrency;
    this.fragmentSettingsCurrencyValue = fragmentSettingsCurrencyValue;
    this.fragmentSettingsDevViewStub = fragmentSettingsDevViewStub;
    this.fragmentSettingsList = fragmentSettingsList;
    this.fragmentSettingsLocalization = fragmentSettingsLocalization;
    this.fragmentSettingsLocalizationValue = fragmentSettingsLocalizationValue;
    this.fragmentSettingsLogOutContainer = fragmentSettingsLogOutContainer;
    this.fragmentSettingsPaymentBillsViewContainer = fragmentSettingsPaymentBillsViewContainer;
    this.fragmentSettingsPhoneSettingsViewStub = fragmentSettingsPhoneSettingsViewStub;
    this.fragmentSettingsProgressBar = fragmentSettingsProgressBar;
    this.fragmentSettingsSavedCardsViewContainer = fragmentSettingsSavedCardsViewContainer;
    this.fragmentSettingsSyncDb = fragmentSettingsSyncDb;
    this.fragmentSettingsTermsOfUse = fragmentSettingsTermsOfUse;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that bind received, already cast to FrameLayout, so callers get the
    // narrower type without casting it themselves.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root's layout parameters from the XML,
    // so whatever later adds getRoot() to a container has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so LayoutInflater returns the layout's own root rather than the parent.
    // A non-null parent still supplies layout parameters for that root, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, its id is stored in id. Breaking out of this labeled block therefore
    // leaves id set to the first missing view, and the remaining lookups are skipped. Lookups run
    // in field-declaration order, so that order decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.fragment_settings_about_app;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none has the id. A view of a different class than declared fails at this
      // assignment with a ClassCastException.
      LinearLayout fragmentSettingsAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsAboutApp == null) {
        break missingId;
      }

      id = R.id.fragment_settings_center_progress_bar;
      FrameLayout fragmentSettingsCenterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsCenterProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_settings_currency;
      LinearLayout fragmentSettingsCurrency = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsCurrency == null) {
        break missingId;
      }

      id = R.id.fragment_settings_currency_value;
      TextView fragmentSettingsCurrencyValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsCurrencyValue == null) {
        break missingId;
      }

      id = R.id.fragment_settings_dev_view_stub;
      ViewStub fragmentSettingsDevViewStub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDevViewStub == null) {
        break missingId;
      }

      id = R.id.fragment_settings_list;
      RecyclerView fragmentSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsList == null) {
        break missingId;
      }

      id = R.id.fragment_settings_localization;
      LinearLayout fragmentSettingsLocalization = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsLocalization == null) {
        break missingId;
      }

      id = R.id.fragment_settings_localization_value;
      TextView fragmentSettingsLocalizationValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsLocalizationValue == null) {
        break missingId;
      }

      id = R.id.fragment_settings_log_out_container;
      LinearLayout fragmentSettingsLogOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsLogOutContainer == null) {
        break missingId;
      }

      id = R.id.fragment_settings_payment_bills_view_container;
      // Fetched as a plain View because the id marks an included layout's root; the next step
      // wraps it.
      View fragmentSettingsPaymentBillsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPaymentBillsViewContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Any checks on the
      // included layout's own children happen inside that call.
      LayoutPaymentBillsBinding binding_fragmentSettingsPaymentBillsViewContainer = LayoutPaymentBillsBinding.bind(fragmentSettingsPaymentBillsViewContainer);

      id = R.id.fragment_settings_phone_settings_view_stub;
      ViewStub fragmentSettingsPhoneSettingsViewStub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPhoneSettingsViewStub == null) {
        break missingId;
      }

      id = R.id.fragment_settings_progress_bar;
      View fragmentSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsProgressBar == null) {
        break missingId;
      }
      // Same wrapping step for the included progress-bar layout.
      LayoutSmoothProgressBarBinding binding_fragmentSettingsProgressBar = LayoutSmoothProgressBarBinding.bind(fragmentSettingsProgressBar);

      id = R.id.fragment_settings_saved_cards_view_container;
      View fragmentSettingsSavedCardsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsSavedCardsViewContainer == null) {
        break missingId;
      }
      // Same wrapping step for the included saved-cards layout.
      LayoutSavedCardsSettingsBinding binding_fragmentSettingsSavedCardsViewContainer = LayoutSavedCardsSettingsBinding.bind(fragmentSettingsSavedCardsViewContainer);

      id = R.id.fragment_settings_sync_db;
      LinearLayout fragmentSettingsSyncDb = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsSyncDb == null) {
        break missingId;
      }

      id = R.id.fragment_settings_terms_of_use;
      LinearLayout fragmentSettingsTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsTermsOfUse == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Last lookup in the sequence. Passing this check means all sixteen children were found.
      ToolbarView layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Passing a view of another type throws
      // ClassCastException here, only after all lookups have succeeded.
      return new FragmentSettingsBinding((FrameLayout) rootView, fragmentSettingsAboutApp,
          fragmentSettingsCenterProgressBar, fragmentSettingsCurrency, fragmentSettingsCurrencyValue,
          fragmentSettingsDevViewStub, fragmentSettingsList, fragmentSettingsLocalization,
          fragmentSettingsLocalizationValue, fragmentSettingsLogOutContainer,
          binding_fragmentSettingsPaymentBillsViewContainer, fragmentSettingsPhoneSettingsViewStub,
          binding_fragmentSettingsProgressBar, binding_fragmentSettingsSavedCardsViewContainer,
          fragmentSettingsSyncDb, fragmentSettingsTermsOfUse, layoutToolbar);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string; for example, a missing currency value view gives a message ending in
    // id/fragment_settings_currency_value.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field. Callers therefore never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
