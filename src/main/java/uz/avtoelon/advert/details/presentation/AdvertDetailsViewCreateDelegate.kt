/*
 * Builds and fills the content blocks of an advert details screen. createViews looks up each block
 * under the root view, hands it the controller and calls gone() on it; showContent and
 * showAdditionalContent then fill and show only the blocks whose data is present. Auto car adverts
 * without the pro flag use their own header, rent terms and parameters views, and all other
 * adverts use the generic ones. Experiment flags decide whether the banner container is bound,
 * whether credit details appear, which dealer variant is used and how description and
 * specification are ordered. Three scroll checks each report true once, guarded by boolean
 * latches. Every method except destroyViews and the two hide-phone methods reads lateinit views,
 * so createViews must run first.
 */
package uz.avtoelon.advert.details.presentation

import android.view.View
import android.view.ViewGroup
import kz.albevo.experiments.domain.Experiments
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.util.extension.view.isVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.advert.details.YandexBannerAdView
import uz.avtoelon.advert.details.presentation.component.AdvertDetailHeaderView
import uz.avtoelon.advert.details.presentation.component.ArchivedWarningView
import uz.avtoelon.advert.details.presentation.component.AutoCarAdvertDetailHeaderView
import uz.avtoelon.advert.details.presentation.component.AutoCarParametersView
import uz.avtoelon.advert.details.presentation.component.AutoCarRentTermsView
import uz.avtoelon.advert.details.presentation.component.AveragePriceView
import uz.avtoelon.advert.details.presentation.component.ComplainView
import uz.avtoelon.advert.details.presentation.component.CreditDetailsView
import uz.avtoelon.advert.details.presentation.component.DealerProView
import uz.avtoelon.advert.details.presentation.component.DescriptionView
import uz.avtoelon.advert.details.presentation.component.FooterView
import uz.avtoelon.advert.details.presentation.component.GalleryView
import uz.avtoelon.advert.details.presentation.component.PaidServicesView
import uz.avtoelon.advert.details.presentation.component.ParametersView
import uz.avtoelon.advert.details.presentation.component.RentTermsView
import uz.avtoelon.advert.details.presentation.component.ShareView
import uz.avtoelon.advert.details.presentation.component.SpecificationsView
import uz.avtoelon.advert.details.presentation.mapper.PhoneMapper
import uz.avtoelon.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsDealerInfo
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.advert.details.presentation.model.ArchivedWarningComponentData
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData
import uz.avtoelon.advert.details.presentation.model.FooterComponentData
import uz.avtoelon.advert.details.presentation.model.GalleryComponentData
import uz.avtoelon.advert.details.presentation.model.HeaderComponentData
import uz.avtoelon.advert.details.presentation.model.PaidServiceWithPriceComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData
import uz.avtoelon.advert.details.similar.presentation.SimilarAdvertsView
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.isViewVisibleOnScreen
import uz.avtoelon.extensions.show

/**
 * Holds one reference per content block, all set by createViews. experiments is read on every call
 * to the flag helpers, so a flag value can differ between showContent calls.
 */
class AdvertDetailsViewCreateDelegate(
    private val experiments: Experiments,
) : KoinComponent {

    /**
     * The shared ad factory; showYandexAds sets targeting on it right before asking it for a
     * banner.
     */
    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> by inject()
    /**
     * Config chosen by the Koin qualifier name, used only for the bottom banner request.
     */
    private val bottomBannerAdConfig: BannerAdConfig by inject(named("banner_advert_details_bottom_ads"))
    /**
     * Logger created with the "advert-details" parameter and passed only to the similar adverts
     * view.
     */
    private val imageLoadLogger: ImageLoadLogger by inject(parameters = { parametersOf("advert-details") })
    private val phoneMapper: PhoneMapper by inject()

    /**
     * Each lateinit view below is assigned in createViews; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var archivedWarningView: ArchivedWarningView
    private lateinit var galleryView: GalleryView
    private lateinit var advertDetailHeaderView: AdvertDetailHeaderView
    private lateinit var autoCarAdvertDetailHeaderView: AutoCarAdvertDetailHeaderView
    private lateinit var parametersView: ParametersView
    private lateinit var autoCarParametersView: AutoCarParametersView
    private lateinit var specificationsView: SpecificationsView
    private lateinit var descriptionView: DescriptionView
    private lateinit var averagePriceView: AveragePriceView
    private lateinit var shareView: ShareView
    private lateinit var similarAdvertsView: SimilarAdvertsView
    private lateinit var paidServicesView: PaidServicesView
    private lateinit var complainView: ComplainView
    private lateinit var footerView: FooterView
    private lateinit var creditDetailsView: CreditDetailsView
    private lateinit var rentTermsView: RentTermsView
    private lateinit var autoCarRentTermsView: AutoCarRentTermsView
    private lateinit var dealerProView: DealerProView
    /**
     * Nullable because createAd binds it only when the ads experiment is on; it stays null
     * otherwise and showYandexAds then does nothing.
     */
    private var yandexBannerAdView: YandexBannerAdView? = null

    /**
     * Latch for isHalfOfSimilarAdvertsOnScreen: once true, that check returns false for the life
     * of this delegate.
     */
    private var isSimilarAdvertsShown = false
    /**
     * Latch behind the function of the same name; internal, so other code in the module can read
     * or reset it.
     */
    internal var isComplainViewFullyShown = false
    /**
     * Latch for isAveragePriceOnScreen, set on its first true result.
     */
    private var isAveragePriceViewShown = false

    /**
     * Binds every block and calls gone() on all but the dealer view, which keeps its layout
     * visibility. Each step only looks up its own view id, but all must finish before showContent,
     * which touches most of the fields.
     */
    fun createViews(rootView: View, advertDetailsController: AdvertDetailsController) {
        createGallery(rootView, advertDetailsController)
        createAutoCarHeader(rootView, advertDetailsController)
        createHeader(rootView, advertDetailsController)
        createAutoCarRentTerms(rootView)
        createRentTerms(rootView, advertDetailsController)
        createAutoCarParameters(rootView, advertDetailsController)
        createParameters(rootView, advertDetailsController)
        createSpecifications(rootView)
        createDescription(rootView)
        createAveragePrice(rootView, advertDetailsController)
        createShareView(rootView, advertDetailsController)
        createCreditDetailsView(rootView, advertDetailsController)
        createSimilarAdverts(rootView, advertDetailsController)
        createPaidServices(rootView, advertDetailsController)
        createFooter(rootView)
        createComplain(rootView, advertDetailsController)
        createAd(rootView)
        createArchivedWarningView(rootView, advertDetailsController)
        createDealerView(rootView, advertDetailsController)
    }

    /**
     * Fills the blocks from one data object. Each show step returns early on missing data and
     * never calls gone() itself, so a block it skips keeps its earlier state. On the first call
     * after createViews that state is hidden.
     */
    fun showContent(advertDetailsComponentsData: AdvertDetailsComponentsData, isAutoCarAdvert: Boolean) {
        showPhotos(
            isProEnabled = advertDetailsComponentsData.isProEnabled,
            galleryComponentData = advertDetailsComponentsData.galleryComponentData,
            targetingParams = advertDetailsComponentsData.bannerTargetingParams,
        )
        // A pro advert takes the generic path even when it is an auto car advert. The header views
        // also check the header data type, so an auto car advert whose header is OtherCategories
        // gets no header at all.
        if (isAutoCarAdvert && !advertDetailsComponentsData.isProEnabled) {
            showAutoCarHeader(advertDetailsComponentsData.headerComponentData)
        } else {
            showHeader(advertDetailsComponentsData.headerComponentData)
        }
        // Same condition as the header, so the header, rent terms, parameters and phone all come
        // from one family of views.
        if (isAutoCarAdvert && !advertDetailsComponentsData.isProEnabled) {
            showAutoCarRentTerms(advertDetailsComponentsData.rentTerms)
            showAutoCarParameters(advertDetailsComponentsData.parameters)
            // The one-argument overload writes the phone into the auto car parameters view only;
            // it never shows that view or hides its button.
            showPhoneNumber(phone = advertDetailsComponentsData.advertUserPhone)
        } else {
            showRentTerms(advertDetailsComponentsData.rentTerms)
            showParameters(advertDetailsComponentsData.parameters)
            // The two-argument overload can show parametersView even when showParameters skipped
            // it because the parameters were null.
            showPhoneNumber(
                phone = advertDetailsComponentsData.advertUserPhone,
                isProEnabled = advertDetailsComponentsData.isProEnabled
            )
        }
        // The share block is shown for every advert, with no data check.
        showShareView()
        showSpecifications(advertDetailsComponentsData.specifications)
        showDescription(advertDetailsComponentsData.description)
        showComplain(advertDetailsComponentsData.shouldShowComplain)
        showDealerView(
            dealerInfo = advertDetailsComponentsData.dealerInfoComponentData,
            isProEnabled = advertDetailsComponentsData.isProEnabled
        )
        showYandexAds(
            isProEnabled = advertDetailsComponentsData.isProEnabled,
            targetingParams = advertDetailsComponentsData.bannerTargetingParams
        )
        showCreditDetailsView(advertDetailsComponentsData)
        showPaidServices(advertDetailsComponentsData.paidServiceComponentData)
        // Must come last. It reads the visibility that showSpecifications and showDescription just
        // set to decide whether to swap, move or hide blocks.
        changeBlocksPlacement()
    }

    /**
     * Fills the parts loaded after the main content. The footer is always shown, similar adverts
     * only when the list is non-empty, and the average price only for non-pro adverts.
     */
    fun showAdditionalContent(advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData) {
        showFooter(advertAdditionalInfoComponentData.footerComponentData)
        showSimilarAdverts(advertAdditionalInfoComponentData.similarAdvertsData)
        // Pro adverts stop here, so their average price block stays in whatever state it had,
        // hidden after createViews.
        if (advertAdditionalInfoComponentData.isProEnabled) {
            return
        }
        showAveragePrice(advertAdditionalInfoComponentData.averagePriceComponentData)
    }

    /**
     * Shows the warning only when the data asks for it; see showArchivedWarning for its effect on
     * phone buttons.
     */
    fun showArchiveWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        showArchivedWarning(archivedWarningComponentData)
    }

    /**
     * Only the auto car header gets the flag; the generic header is not updated.
     */
    fun setFavorite(isFavorite: Boolean) {
        autoCarAdvertDetailHeaderView.setFavorite(isFavorite)
    }

    /**
     * A null root skips cleanup entirely; otherwise only the gallery is destroyed, and only if
     * createViews assigned it.
     */
    fun destroyViews(rootView: View?) {
        if (rootView != null) {
            destroyGallery()
        }
    }

    /**
     * One-shot check: it returns true the first time both the complain block and the footer are
     * visible on screen, and false on every call after that.
     */
    fun isComplainViewFullyShown(): Boolean {
        // Stays false until the internal field is reset, so callers get a single true per screen.
        if (isComplainViewFullyShown) return false

        // Both views must pass isViewVisibleOnScreen in the same call; the footer check makes sure
        // the user has scrolled to the end.
        return if (complainView.isViewVisibleOnScreen() && footerView.isViewVisibleOnScreen()) {
            isComplainViewFullyShown = true
            true
        } else {
            false
        }
    }

    // Reports true once, when the scroll has passed the middle of the similar adverts block.
    fun isHalfOfSimilarAdvertsOnScreen(scrollY: Int, actionBarSize: Int, displayHeight: Int): Boolean {
        // The latch returns false on later calls even if the block is still on screen.
        if (isSimilarAdvertsShown) return false

        // A block that is not visible, for example when there were no similar adverts, never fires
        // and never sets the latch.
        return if (similarAdvertsView.isVisible) {
            // The scroll value at which the block's top, measured in its parent, reaches the
            // bottom edge of the display, offset by the action bar height.
            val showTopVisibility = similarAdvertsView.top - displayHeight + actionBarSize
            // Height from the layout bounds; the integer division below rounds down odd heights.
            val viewHeight = similarAdvertsView.bottom - similarAdvertsView.top
            // E.g. top 3000, display 2000, action bar 150 gives 1150; height 800 adds 400, so any
            // scrollY of 1550 or more fires.
            if (scrollY >= showTopVisibility + viewHeight / 2) {
                isSimilarAdvertsShown = true
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * One-shot, like the complain check; it needs both the block and its divider on screen at
     * once.
     */
    fun isAveragePriceOnScreen(): Boolean {
        if (isAveragePriceViewShown) return false

        return if (averagePriceView.isViewVisibleOnScreen() && averagePriceView.isDividerOnScreen()) {
            isAveragePriceViewShown = true
            true
        } else {
            false
        }
    }

    /**
     * Returns without effect when createViews has not assigned parametersView; the showPhoneNumber
     * checks and showArchivedWarning call it.
     */
    fun hidePhoneButtonInParameters() {
        if (!::parametersView.isInitialized) return
        parametersView.hidePhoneButton()
    }

    /**
     * Auto car counterpart of the method above, with the same early return when the view is not
     * assigned.
     */
    fun hideAutoCarPhoneButtonInParameters() {
        if (!::autoCarParametersView.isInitialized) return
        autoCarParametersView.hidePhoneButton()
    }

    /**
     * The gallery is the only block that destroyViews later releases.
     */
    private fun createGallery(rootView: View, controller: AdvertDetailsController) {
        galleryView = rootView.findViewById(R.id.fragment_advert_content_gallery)
        galleryView.initView(controller)
        galleryView.gone()
    }

    private fun createAutoCarHeader(rootView: View, controller: AdvertDetailsController) {
        autoCarAdvertDetailHeaderView = rootView.findViewById(R.id.fragment_advert_content_header_auto_car)
        autoCarAdvertDetailHeaderView.initView(controller)
        autoCarAdvertDetailHeaderView.gone()
    }

    private fun createHeader(rootView: View, controller: AdvertDetailsController) {
        advertDetailHeaderView = rootView.findViewById(R.id.fragment_advert_content_header)
        advertDetailHeaderView.initView(controller)
        advertDetailHeaderView.gone()
    }

    private fun createAutoCarRentTerms(rootView: View) {
        autoCarRentTermsView = rootView.findViewById(R.id.fragment_advert_content_rent_terms_auto_car)
        autoCarRentTermsView.gone()
    }

    private fun createRentTerms(rootView: View, controller: AdvertDetailsController) {
        rentTermsView = rootView.findViewById(R.id.fragment_advert_content_rent_terms)
        rentTermsView.initView(controller)
        rentTermsView.gone()
    }

    private fun createAutoCarParameters(rootView: View, controller: AdvertDetailsController) {
        autoCarParametersView = rootView.findViewById(R.id.fragment_advert_content_auto_car_parameters_auto_car)
        autoCarParametersView.initView(controller)
        autoCarParametersView.gone()
    }

    private fun createParameters(rootView: View, controller: AdvertDetailsController) {
        parametersView = rootView.findViewById(R.id.fragment_advert_content_parameters)
        parametersView.initView(controller)
        parametersView.gone()
    }

    private fun createSpecifications(rootView: View) {
        specificationsView = rootView.findViewById(R.id.fragment_advert_content_specification)
        specificationsView.gone()
    }

    private fun createDescription(rootView: View) {
        descriptionView = rootView.findViewById(R.id.fragment_advert_content_description)
        descriptionView.gone()
    }

    /**
     * Takes the controller as AveragePriceViewController, so the AdvertDetailsController passed in
     * createViews must be of that type too.
     */
    private fun createAveragePrice(rootView: View, controller: AveragePriceViewController) {
        averagePriceView = rootView.findViewById(R.id.fragment_advert_content_average_price)
        averagePriceView.initView(controller)
        averagePriceView.gone()
    }

    private fun createComplain(rootView: View, controller: AdvertDetailsController) {
        complainView = rootView.findViewById(R.id.fragment_advert_content_complain)
        complainView.initView(controller)
        complainView.gone()
    }

    private fun createShareView(rootView: View, controller: AdvertDetailsController) {
        shareView = rootView.findViewById(R.id.fragment_advert_content_share_view)
        shareView.initView(controller)
        shareView.gone()
    }

    /**
     * Likewise receives the shared controller as AutoCarCalculateCreditController.
     */
    private fun createCreditDetailsView(rootView: View, controller: AutoCarCalculateCreditController) {
        creditDetailsView = rootView.findViewById(R.id.fragment_advert_content_auto_car_credit_details)
        creditDetailsView.initView(controller)
        creditDetailsView.gone()
    }

    /**
     * Besides the controller, this block also gets the image load logger.
     */
    private fun createSimilarAdverts(rootView: View, controller: AdvertDetailsController) {
        similarAdvertsView = rootView.findViewById(R.id.fragment_advert_content_similar_adverts)
        similarAdvertsView.initView(controller)
        similarAdvertsView.setImageLoadLogger(imageLoadLogger)
        similarAdvertsView.gone()
    }

    private fun createPaidServices(rootView: View, controller: AdvertDetailsController) {
        paidServicesView = rootView.findViewById(R.id.fragment_advert_content_paid_services)
        paidServicesView.initView(controller)
        paidServicesView.gone()
    }

    private fun createFooter(rootView: View) {
        footerView = rootView.findViewById(R.id.fragment_advert_content_footer)
        footerView.gone()
    }

    /**
     * With the flag off the field stays null, so nothing later touches the ad container.
     */
    private fun createAd(rootView: View) {
        if (!experiments.getBoolean("avtoelon_ads_in_advert_enabled")) return

        yandexBannerAdView = rootView.findViewById(R.id.fragment_advert_content_ad_container)
    }

    private fun createArchivedWarningView(rootView: View, controller: AdvertDetailsController) {
        archivedWarningView = rootView.findViewById(R.id.fragment_advert_content_message_archive_warning)
        archivedWarningView.initView(controller)
        archivedWarningView.gone()
    }

    /**
     * Unlike the other blocks there is no gone() call here; showDealerView only ever shows it.
     */
    private fun createDealerView(rootView: View, controller: AdvertDetailsController) {
        dealerProView = rootView.findViewById(R.id.fragment_advert_content_dealer_view)
        dealerProView.initView(controller)
    }

    /**
     * Called for every advert, so the gallery is always shown; the pro flag and targeting go to
     * the gallery itself.
     */
    private fun showPhotos(
        isProEnabled: Boolean,
        galleryComponentData: GalleryComponentData,
        targetingParams: BannerTargetingParams
    ) {
        galleryView.setData(
            isProEnabled = isProEnabled,
            galleryComponentData = galleryComponentData,
            targetingParams = targetingParams
        )
        galleryView.show()
    }

    /**
     * The auto car header accepts only AutoCarCategory data; any other subtype leaves it hidden.
     */
    private fun showAutoCarHeader(headerComponentData: HeaderComponentData) {
        if (headerComponentData !is HeaderComponentData.AutoCarCategory) return

        autoCarAdvertDetailHeaderView.setData(headerComponentData)
        autoCarAdvertDetailHeaderView.show()
    }

    private fun showHeader(headerComponentData: HeaderComponentData) {
        // The generic header accepts only OtherCategories data.
        if (headerComponentData !is HeaderComponentData.OtherCategories) return

        advertDetailHeaderView.setData(headerComponentData)
        advertDetailHeaderView.show()
    }

    /**
     * An empty terms list leaves the block hidden.
     */
    private fun showAutoCarRentTerms(rentTermsComponentData: RentTermComponentData) {
        if (rentTermsComponentData.rentTerms.isEmpty()) return

        autoCarRentTermsView.setData(rentTermsComponentData)
        autoCarRentTermsView.show()
    }

    private fun showRentTerms(rentTermsComponentData: RentTermComponentData) {
        if (rentTermsComponentData.rentTerms.isEmpty()) return

        rentTermsView.setData(rentTermsComponentData)
        rentTermsView.show()
    }

    /**
     * A null list skips the block, but an empty non-null list is still passed in and shown.
     */
    private fun showAutoCarParameters(parameters: List<AdvertDetailsParameter>?) {
        if (parameters == null) return

        autoCarParametersView.setData(parameters)
        autoCarParametersView.show()
    }

    /**
     * Used on the auto car path; an empty phone leaves the view's phone untouched and does not
     * hide the button.
     */
    private fun showPhoneNumber(phone: String) {
        if (phone.isEmpty()) return

        // The phone is appended to the localized call text through phoneMapper before it is set.
        autoCarParametersView.setPhoneNumber(
            phoneMapper.getLocalizedAppendedPhone(
                text = R.string.layout_item_advert_details_auto_car_parameters_call_text,
                phone = phone,
            )
        )
    }

    private fun showParameters(parameters: List<AdvertDetailsParameter>?) {
        if (parameters == null) return

        parametersView.setData(parameters)
        parametersView.show()
    }

    /**
     * Used on the generic path, where an empty phone or the pro flag hides the phone buttons.
     */
    private fun showPhoneNumber(phone: String, isProEnabled: Boolean) {
        if (shouldShowPhoneNumberInParametersView(phone, isProEnabled).not()) return

        // Shown again here so the phone appears even when the parameters list was null.
        parametersView.show()
        parametersView.setPhoneNumber(
            phoneMapper.getLocalizedAppendedPhone(
                text = R.string.layout_item_advert_details_auto_car_parameters_call_text,
                phone = phone,
            )
        )
    }

    /**
     * Despite the query-style name, this hides both phone buttons as a side effect when it returns
     * false.
     */
    private fun shouldShowPhoneNumberInParametersView(phone: String, isProEnabled: Boolean): Boolean {
        if (phone.isEmpty() || isProEnabled) {
            hidePhoneButtonInParameters()
            hideAutoCarPhoneButtonInParameters()
            return false
        }
        return true
    }

    /**
     * Pro adverts get no banner, and when createAd did not bind a container nothing is requested.
     */
    private fun showYandexAds(isProEnabled: Boolean, targetingParams: BannerTargetingParams) {
        if (isProEnabled) return

        // Copied to a local val so the nullable field can be used without a null check at each
        // call.
        val yandexBannerAdView = this.yandexBannerAdView ?: return

        // Targeting is set on the shared factory before the banner is requested with the bottom
        // config.
        bannerAdsFactory.setTargetingParams(targetingParams)
        val bannerAd = bannerAdsFactory.getBannerAd(bottomBannerAdConfig)
        yandexBannerAdView.initView(bannerAd)
    }

    private fun showShareView() {
        shareView.show()
    }

    /**
     * Needs both the credit experiment and a non-empty credit list; the button text is set before
     * the data.
     */
    private fun showCreditDetailsView(componentsData: AdvertDetailsComponentsData) {
        if (!isAutoCarCreditEnabled()) return
        if (componentsData.creditDetails.isEmpty()) return

        creditDetailsView.setCalculateButtonText(componentsData.creditDetailsButtonText)
        creditDetailsView.setCreditDetailsData(componentsData.creditDetails)
        creditDetailsView.show()
    }

    /**
     * isNullOrEmpty lets specifications be used as non-null below.
     */
    private fun showSpecifications(specifications: List<String>?) {
        if (specifications.isNullOrEmpty()) return
        specificationsView.setData(specifications)
        specificationsView.show()
    }

    private fun showDescription(description: String) {
        // A description made only of whitespace counts as missing.
        if (description.isBlank()) return
        descriptionView.setData(description)
        descriptionView.show()
    }

    /**
     * A null component leaves the average price block hidden, and isAveragePriceOnScreen then
     * cannot fire.
     */
    private fun showAveragePrice(componentData: AveragePriceComponentData?) {
        if (componentData == null) return
        averagePriceView.setData(componentData)
        averagePriceView.show()
    }

    /**
     * When the flag is false the block stays hidden, and isComplainViewFullyShown cannot return
     * true.
     */
    private fun showComplain(shouldShowComplain: Boolean) {
        if (shouldShowComplain.not()) return
        complainView.show()
    }

    /**
     * An empty list leaves the block hidden, so isHalfOfSimilarAdvertsOnScreen never fires.
     */
    private fun showSimilarAdverts(componentData: SimilarAdvertsData) {
        if (componentData.adverts.isEmpty()) return
        similarAdvertsView.setData(componentData)
        similarAdvertsView.show()
    }

    /**
     * No data check: the footer is always filled and shown.
     */
    private fun showFooter(footerComponentData: FooterComponentData) {
        footerView.setData(footerComponentData)
        footerView.show()
    }

    /**
     * Returns when either the component or its paidServiceWithPrice list is null.
     */
    private fun showPaidServices(paidServiceComponentData: PaidServiceWithPriceComponentData?) {
        val paidServices = paidServiceComponentData?.paidServiceWithPrice ?: return
        paidServicesView.setData(paidServices)
        paidServicesView.show()
    }

    /**
     * Returns early when isShowWarning is false; otherwise it fills and shows the warning.
     */
    private fun showArchivedWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        if (archivedWarningComponentData.isShowWarning.not()) return

        archivedWarningView.setData(archivedWarningComponentData)
        archivedWarningView.show()

        // An archived advert also loses the phone buttons in both parameter views; each call
        // returns early if its view is not assigned.
        hidePhoneButtonInParameters()
        hideAutoCarPhoneButtonInParameters()
    }

    /**
     * The dealer block is only for pro adverts whose dealer info exists and has a non-empty name.
     */
    private fun showDealerView(dealerInfo: AdvertDetailsDealerInfo?, isProEnabled: Boolean) {
        if (isProEnabled.not()) return
        if (dealerInfo == null || dealerInfo.name.isEmpty()) return

        // The other-dealer flag is read from experiments at this point, so it reflects the value
        // when showContent runs.
        dealerProView.setDealerData(isOtherDealerEnabled(), dealerInfo)
        dealerProView.show()
    }

    /**
     * Guarded so destroyViews works even when createViews never ran.
     */
    private fun destroyGallery() {
        if (::galleryView.isInitialized) {
            galleryView.onDestroyView()
        }
    }

    private fun isAutoCarCreditEnabled(): Boolean {
        return experiments.getBoolean("is_advert_credit_enabled_v2")
    }

    /**
     * Only the exact string "B" turns the other-dealer variant on; any other value, including
     * empty, means off.
     */
    private fun isOtherDealerEnabled(): Boolean {
        return experiments.getString("otherDealerAdverts") == "B"
    }

    /**
     * The experiment value is trimmed and lowercased before the comparison, so stray spaces or
     * capitals still match.
     */
    private fun changeBlocksPlacement() {
        val blockPlacement = experiments.getString("advert_details_specification_block_position")
            .trim()
            .lowercase()

        // A value that matches none of the three placements changes nothing.
        when {
            blockPlacement == AdvertDetailsBlockPlacement.Swapped.value -> placeDescriptionAndSpecificationBlocks()
            blockPlacement == AdvertDetailsBlockPlacement.SpecificationRemoved.value -> removeSpecificationBlock()
            // This placement keeps the current layout order on purpose.
            blockPlacement == AdvertDetailsBlockPlacement.SpecificationOverDescription.value -> Unit
        }
    }

    private fun removeSpecificationBlock() {
        specificationsView.gone()
    }

    /**
     * Both views must be direct children of the description's parent. The index lookups below
     * return -1 otherwise, and the method then returns.
     */
    private fun placeDescriptionAndSpecificationBlocks() {
        // The cast requires descriptionView to have a ViewGroup parent; a null parent would throw
        // here.
        val parentView = descriptionView.parent as ViewGroup
        val descriptionIndex = parentView.indexOfChild(descriptionView)
        val specificationsIndex = parentView.indexOfChild(specificationsView)

        if (descriptionIndex == -1) return
        if (specificationsIndex == -1) return

        // The two checks exclude each other because one needs the description visible and the
        // other needs it hidden, so at most one change is made.
        if (areDescriptionAndSpecificationBlocksVisible()) {
            swapBlocks(parentView, descriptionIndex, specificationsIndex)
        }

        // When only specifications are visible, they move to the hidden description's slot.
        if (isSpecificationVisibleOnly()) {
            placeSpecificationInsteadDescription(parentView, descriptionIndex)
        }
    }

    private fun areDescriptionAndSpecificationBlocksVisible(): Boolean {
        return descriptionView.isVisible && specificationsView.isVisible
    }

    private fun isSpecificationVisibleOnly(): Boolean {
        return !descriptionView.isVisible && specificationsView.isVisible
    }

    /**
     * E.g. description at 3, hidden, and specifications at 5: removal keeps the description at 3,
     * and the insert puts specifications at 3 and the description at 4.
     */
    private fun placeSpecificationInsteadDescription(
        parentView: ViewGroup,
        descriptionIndex: Int,
    ) {
        // Removed first so addView does not get a view that still has a parent.
        parentView.removeView(specificationsView)
        parentView.addView(specificationsView, descriptionIndex)
    }

    /**
     * The swap is relative to the current order, so running it a second time, for example after
     * another showContent, puts the blocks back where they started.
     */
    private fun swapBlocks(parentView: ViewGroup, descriptionIndex: Int, specificationsIndex: Int) {
        // E.g. description at 3, X at 4, specifications at 5: the steps give X, specifications,
        // description, then specifications, X, description. The blocks have traded places and X
        // stays between them.
        parentView.removeView(descriptionView)
        parentView.addView(descriptionView, specificationsIndex)

        parentView.removeView(specificationsView)
        parentView.addView(specificationsView, descriptionIndex)
    }
}
