/*
 * Holds typed references to the views of the advert content layout, so callers reach the gallery,
 * headers, contact blocks, parameter and rent sections, ad slot, loading view and the rest without
 * repeated id lookups. Both inflate overloads create the layout and hand its root to bind. bind
 * resolves each of the 29 child views by id and passes them, with the root, to the private
 * constructor. bind also works on its own for a view tree inflated elsewhere. The first id that
 * cannot be found aborts binding with a NullPointerException naming that id, so an instance exists
 * only when every view was present.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.YandexBannerAdView;
import uz.avtoelon.advert.details.presentation.component.AdvertDetailHeaderView;
import uz.avtoelon.advert.details.presentation.component.ArchivedWarningView;
import uz.avtoelon.advert.details.presentation.component.AutoCarAdvertDetailHeaderView;
import uz.avtoelon.advert.details.presentation.component.AutoCarContactView;
import uz.avtoelon.advert.details.presentation.component.AutoCarParametersView;
import uz.avtoelon.advert.details.presentation.component.AutoCarRentTermsView;
import uz.avtoelon.advert.details.presentation.component.AveragePriceView;
import uz.avtoelon.advert.details.presentation.component.ComplainView;
import uz.avtoelon.advert.details.presentation.component.ContactView;
import uz.avtoelon.advert.details.presentation.component.ContactViewPro;
import uz.avtoelon.advert.details.presentation.component.CreditDetailsView;
import uz.avtoelon.advert.details.presentation.component.DealerProView;
import uz.avtoelon.advert.details.presentation.component.DescriptionView;
import uz.avtoelon.advert.details.presentation.component.FooterView;
import uz.avtoelon.advert.details.presentation.component.GalleryView;
import uz.avtoelon.advert.details.presentation.component.PaidServicesView;
import uz.avtoelon.advert.details.presentation.component.ParametersView;
import uz.avtoelon.advert.details.presentation.component.PromoteView;
import uz.avtoelon.advert.details.presentation.component.RentTermsView;
import uz.avtoelon.advert.details.presentation.component.ShareView;
import uz.avtoelon.advert.details.presentation.component.SpecificationsView;
import uz.avtoelon.advert.details.similar.presentation.SimilarAdvertsView;
import uz.avtoelon.ui.widget.ScoreView;

/**
 * Instances are immutable after construction and can only come out of bind, because the
 * constructor is private and both inflate overloads end by calling bind.
 */
public final class FragmentAdvertContentBinding implements ViewBinding {
  /**
   * Top-level container of the layout; bind casts the view it receives to this type, so the
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three contact variants are all required and all bound together. This class holds every one of
   * them and sets no visibility on any of them.
   */
  @NonNull
  public final ContactView fragmentAdvertContentAdContact;

  @NonNull
  public final AutoCarContactView fragmentAdvertContentAdContactAutoCar;

  @NonNull
  public final ContactViewPro fragmentAdvertContentAdContactPro;

  /**
   * Like every public field here, it is non-null once construction has succeeded, since bind
   * refuses to build the object with any view absent.
   */
  @NonNull
  public final YandexBannerAdView fragmentAdvertContentAdContainer;

  @NonNull
  public final CreditDetailsView fragmentAdvertContentAutoCarCreditDetails;

  @NonNull
  public final AutoCarParametersView fragmentAdvertContentAutoCarParametersAutoCar;

  @NonNull
  public final AveragePriceView fragmentAdvertContentAveragePrice;

  /**
   * Typed only as View, so bind accepts any view class found under this id without a class
   * mismatch.
   */
  @NonNull
  public final View fragmentAdvertContentBottom;

  @NonNull
  public final View fragmentAdvertContentBottomGapBackground;

  @NonNull
  public final ComplainView fragmentAdvertContentComplain;

  @NonNull
  public final DealerProView fragmentAdvertContentDealerView;

  @NonNull
  public final DescriptionView fragmentAdvertContentDescription;

  @NonNull
  public final FooterView fragmentAdvertContentFooter;

  @NonNull
  public final GalleryView fragmentAdvertContentGallery;

  @NonNull
  public final AdvertDetailHeaderView fragmentAdvertContentHeader;

  @NonNull
  public final AutoCarAdvertDetailHeaderView fragmentAdvertContentHeaderAutoCar;

  /**
   * Required like the specialized views; the layout resource decides whether it sits inside the
   * scroll container, and nothing here depends on that nesting.
   */
  @NonNull
  public final LinearLayout fragmentAdvertContentLinearLayout;

  @NonNull
  public final ArchivedWarningView fragmentAdvertContentMessageArchiveWarning;

  @NonNull
  public final PaidServicesView fragmentAdvertContentPaidServices;

  @NonNull
  public final ParametersView fragmentAdvertContentParameters;

  /**
   * Loading indicator bound alongside the content views, so the binding always exposes both,
   * whichever is currently meant to be visible.
   */
  @NonNull
  public final LoadingView fragmentAdvertContentProgress;

  @NonNull
  public final PromoteView fragmentAdvertContentPromote;

  @NonNull
  public final RentTermsView fragmentAdvertContentRentTerms;

  @NonNull
  public final AutoCarRentTermsView fragmentAdvertContentRentTermsAutoCar;

  /**
   * Scroll container of the content; it is looked up by id under the root like the other children,
   * not assumed to be the root itself.
   */
  @NonNull
  public final NestedScrollView fragmentAdvertContentScrollView;

  @NonNull
  public final ShareView fragmentAdvertContentShareView;

  @NonNull
  public final ScoreView fragmentAdvertContentShowReview;

  @NonNull
  public final SimilarAdvertsView fragmentAdvertContentSimilarAdverts;

  @NonNull
  public final SpecificationsView fragmentAdvertContentSpecification;

  /**
   * Only stores views that bind has already resolved and performs no lookups or checks of its own,
   * so every non-null guarantee depends on bind. The parameter order must match the call in bind.
   * Two parameters share the plain View type (bottom and bottom gap background), so swapping them
   * would compile silently and wire the wrong views.
   */
  private FragmentAdvertContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactView fragmentAdvertContentAdContact,
      @NonNull AutoCarContactView fragmentAdvertContentAdContactAutoCar,
      @NonNull ContactViewPro fragmentAdvertContentAdContactPro,
      @NonNull YandexBannerAdView fragmentAdvertContentAdContainer,
      @NonNull CreditDetailsView fragmentAdvertContentAutoCarCreditDetails,
      @NonNull AutoCarParametersView fragmentAdvertContentAutoCarParametersAutoCar,
      @NonNull AveragePriceView fragmentAdvertContentAveragePrice, @NonNull View fragmentAdvertContentBottom,
      @NonNull View fragmentAdvertContentBottomGapBackground,
      @NonNull ComplainView fragmentAdvertContentComplain,
      @NonNull DealerProView fragmentAdvertContentDealerView,
      @NonNull DescriptionView fragmentAdvertContentDescription,
      @NonNull FooterView fragmentAdvertContentFooter, @NonNull GalleryView fragmentAdvertContentGallery,
      @NonNull AdvertDetailHeaderView fragmentAdvertContentHeader,
      @NonNull AutoCarAdvertDetailHeaderView fragmentAdvertContentHeaderAutoCar,
      @NonNull LinearLayout fragmentAdvertContentLinearLayout,
      @NonNull ArchivedWarningView fragmentAdvertContentMessageArchiveWarning,
      @NonNull PaidServicesView fragmentAdvertContentPaidServices,
      @NonNull ParametersView fragmentAdvertContentParameters,
      @NonNull LoadingView fragmentAdvertContentProgress, @NonNull PromoteView fragmentAdvertContentPromote,
      @NonNull RentTermsView fragmentAdvertContentRentTerms,
      @NonNull AutoCarRentTermsView fragmentAdvertContentRentTermsAutoCar,
      @NonNull NestedScrollView fragmentAdvertContentScrollView,
      @NonNull ShareView fragmentAdvertContentShareView, @NonNull ScoreView fragmentAdvertContentShowReview,
      @NonNull SimilarAdvertsView fragmentAdvertContentSimilarAdverts,
      @NonNull SpecificationsView fragmentAdvertContentSpecification) {
    this.rootView = rootView;
    this.fragmentAdvertContentAdContact = fragmentAdvertContentAdContact;
    this.fragmentAdvertContentAdContactAutoCar = fragmentAdvertContentAdContactAutoCar;
    this.fragmentAdvertContentAdContactPro = fragmentAdvertContentAdContactPro;
    this.fragmentAdvertContentAdContainer = fragmentAdvertContentAdContainer;
    this.fragmentAdvertContentAutoCarCreditDetails = fragmentAdvertContentAutoCarCreditDetails;
    this.fragmentAdvertContentAutoCarParametersAutoCar = fragmentAdvertContentAutoCarParametersAutoCar;
    this.fragmentAdvertContentAveragePrice = fragmentAdvertContentAveragePrice;
    this.fragmentAdvertContentBottom = fragmentAdvertContentBottom;
    this.fragmentAdvertContentBottomGapBackground = fragmentAdvertContentBottomGapBackground;
    this.fragmentAdvertContentComplain = fragmentAdvertContentComplain;
    this.fragmentAdvertContentDealerView = fragmentAdvertContentDealerView;
    this.fragmentAdvertContentDescription = fragmentAdvertContentDescription;
    this.fragmentAdvertContentFooter = fragmentAdvertContentFooter;
    this.fragmentAdvertContentGallery = fragmentAdvertContentGallery;
    this.fragmentAdvertContentHeader = fragmentAdvertContentHeader;
    this.fragmentAdvertContentHeaderAutoCar = fragmentAdvertContentHeaderAutoCar;
    this.fragmentAdvertContentLinearLayout = fragmentAdvertContentLinearLayout;
    this.fragmentAdvertContentMessageArchiveWarning = fragmentAdvertContentMessageArchiveWarning;
    this.fragmentAdvertContentPaidServices = fragmentAdvertContentPaidServices;
    this.fragmentAdvertContentParameters = fragmentAdvertContentParameters;
    this.fragmentAdvertContentProgress = fragmentAdvertContentProgress;
    this.fragmentAdvertContentPromote = fragmentAdvertContentPromote;
    this.fragmentAdvertContentRentTerms = fragmentAdvertContentRentTerms;
    this.fragmentAdvertContentRentTermsAutoCar = fragmentAdvertContentRentTermsAutoCar;
    this.fragmentAdvertContentScrollView = fragmentAdvertContentScrollView;
    this.fragmentAdvertContentShareView = fragmentAdvertContentShareView;
    this.fragmentAdvertContentShowReview = fragmentAdvertContentShowReview;
    this.fragmentAdvertContentSimilarAdverts = fragmentAdvertContentSimilarAdverts;
    this.fragmentAdvertContentSpecification = fragmentAdvertContentSpecification;
  }

  /**
   * Returns the ConstraintLayout that bind received, which fulfils ViewBinding. It is the same
   * object that inflate added to the parent when attaching was requested.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the new root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentAdvertContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it. The parent reaches
   * LayoutInflater.inflate only so the root's layout params are built from it. Attaching is done
   * afterwards with addView, and only when attachToParent is true. In that case the parent must be
   * non-null, otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentAdvertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned view is the layout's own root rather than the
    // parent, which is what bind needs to search under and cast.
    View root = inflater.inflate(R.layout.fragment_advert_content, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so if a required view is missing, the exception comes
      // after the root has already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child view by id in a fixed order, then builds the binding. Each step
   * writes its id into the shared variable id before searching, so when a lookup returns null the
   * break leaves id holding exactly that id. For example, if the gallery view is absent, the first
   * thirteen lookups succeed and id becomes the gallery id. The break then skips the return, and
   * the error message reports the gallery's resource name.
   */
  @NonNull
  public static FragmentAdvertContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can name the
    // missing view.
    int id;
    // The labeled block acts as an early exit. Any break jumps straight to the error path after
    // it, and the block cannot finish normally because it ends in a return.
    missingId: {
      id = R.id.fragment_advert_content_ad_contact;
      // findChildViewById searches the views beneath rootView, and its generic result is cast to
      // the declared variable type. A view with the right id but a different class therefore fails
      // with ClassCastException rather than a null.
      ContactView fragmentAdvertContentAdContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAdContact == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_ad_contact_auto_car;
      AutoCarContactView fragmentAdvertContentAdContactAutoCar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAdContactAutoCar == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_ad_contact_pro;
      ContactViewPro fragmentAdvertContentAdContactPro = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAdContactPro == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_ad_container;
      YandexBannerAdView fragmentAdvertContentAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAdContainer == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_auto_car_credit_details;
      CreditDetailsView fragmentAdvertContentAutoCarCreditDetails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAutoCarCreditDetails == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_auto_car_parameters_auto_car;
      AutoCarParametersView fragmentAdvertContentAutoCarParametersAutoCar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAutoCarParametersAutoCar == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_average_price;
      AveragePriceView fragmentAdvertContentAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentAveragePrice == null) {
        break missingId;
      }

      // A missing bottom view stops binding just like a missing specialized component; no view is
      // treated as optional.
      id = R.id.fragment_advert_content_bottom;
      View fragmentAdvertContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentBottom == null) {
        break missingId;
      }

      // Second plain View; it is checked separately, so either of the two bottom views can be the
      // one reported missing.
      id = R.id.fragment_advert_content_bottom_gap_background;
      View fragmentAdvertContentBottomGapBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentBottomGapBackground == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_complain;
      ComplainView fragmentAdvertContentComplain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentComplain == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_dealer_view;
      DealerProView fragmentAdvertContentDealerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentDealerView == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_description;
      DescriptionView fragmentAdvertContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentDescription == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_footer;
      FooterView fragmentAdvertContentFooter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentFooter == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_gallery;
      GalleryView fragmentAdvertContentGallery = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentGallery == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_header;
      AdvertDetailHeaderView fragmentAdvertContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentHeader == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_header_auto_car;
      AutoCarAdvertDetailHeaderView fragmentAdvertContentHeaderAutoCar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentHeaderAutoCar == null) {
        break missingId;
      }

      // Found by id like the rest; its children are not inspected here, and only the directly
      // named ids are required.
      id = R.id.fragment_advert_content_linear_layout;
      LinearLayout fragmentAdvertContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_message_archive_warning;
      ArchivedWarningView fragmentAdvertContentMessageArchiveWarning = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentMessageArchiveWarning == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_paid_services;
      PaidServicesView fragmentAdvertContentPaidServices = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentPaidServices == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_parameters;
      ParametersView fragmentAdvertContentParameters = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentParameters == null) {
        break missingId;
      }

      // The loading view is required even though it is a separate design-library widget; a layout
      // without it cannot be bound.
      id = R.id.fragment_advert_content_progress;
      LoadingView fragmentAdvertContentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentProgress == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_promote;
      PromoteView fragmentAdvertContentPromote = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentPromote == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_rent_terms;
      RentTermsView fragmentAdvertContentRentTerms = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentRentTerms == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_rent_terms_auto_car;
      AutoCarRentTermsView fragmentAdvertContentRentTermsAutoCar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentRentTermsAutoCar == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent, only the first in this
      // sequence is reported.
      id = R.id.fragment_advert_content_scroll_view;
      NestedScrollView fragmentAdvertContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentScrollView == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_share_view;
      ShareView fragmentAdvertContentShareView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentShareView == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_show_review;
      ScoreView fragmentAdvertContentShowReview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentShowReview == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_similar_adverts;
      SimilarAdvertsView fragmentAdvertContentSimilarAdverts = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentSimilarAdverts == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 29 lookups found a view.
      id = R.id.fragment_advert_content_specification;
      SpecificationsView fragmentAdvertContentSpecification = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentSpecification == null) {
        break missingId;
      }

      // The root is cast only after all children were found. A root of another type therefore
      // throws ClassCastException instead of the missing-view error, and only if every child
      // exists.
      return new FragmentAdvertContentBinding((ConstraintLayout) rootView,
          fragmentAdvertContentAdContact, fragmentAdvertContentAdContactAutoCar,
          fragmentAdvertContentAdContactPro, fragmentAdvertContentAdContainer,
          fragmentAdvertContentAutoCarCreditDetails, fragmentAdvertContentAutoCarParametersAutoCar,
          fragmentAdvertContentAveragePrice, fragmentAdvertContentBottom,
          fragmentAdvertContentBottomGapBackground, fragmentAdvertContentComplain,
          fragmentAdvertContentDealerView, fragmentAdvertContentDescription,
          fragmentAdvertContentFooter, fragmentAdvertContentGallery, fragmentAdvertContentHeader,
          fragmentAdvertContentHeaderAutoCar, fragmentAdvertContentLinearLayout,
          fragmentAdvertContentMessageArchiveWarning, fragmentAdvertContentPaidServices,
          fragmentAdvertContentParameters, fragmentAdvertContentProgress,
          fragmentAdvertContentPromote, fragmentAdvertContentRentTerms,
          fragmentAdvertContentRentTermsAutoCar, fragmentAdvertContentScrollView,
          fragmentAdvertContentShareView, fragmentAdvertContentShowReview,
          fragmentAdvertContentSimilarAdverts, fragmentAdvertContentSpecification);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its full
    // resource name, so the message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name. Only the first
    // missing id appears, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
