/*
 * Binds the sections of the advert details screen inside a root view, keeps references to them,
 * and later fills and reveals them from screen data. The caller must run createViews first,
 * because it is the only place the lateinit view references are assigned; calling showContent,
 * showAdditionalContent, showArchiveWarning or isSimilarAdvertsOnScreen earlier throws on an
 * uninitialized property. Most sections are hidden at creation, and each show helper reveals its
 * view only when its data is present, so a section with missing data stays hidden. The delegate
 * also keeps a latch so the similar adverts block is reported as scrolled into view at most once
 * per instance.
 */
package uz.torvilio.advert.details.presentation

import android.view.View
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.util.extension.view.isVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.torvilio.R
import uz.torvilio.ads.banner.BannerAdConfig
import uz.torvilio.ads.banner.BannerAdsFactory
import uz.torvilio.ads.banner.yandexads.YandexBannerAd
import uz.torvilio.advert.details.YandexBannerAdView
import uz.torvilio.advert.details.domain.model.PaidServices
import uz.torvilio.advert.details.presentation.component.AdvertDetailHeaderView
import uz.torvilio.advert.details.presentation.component.ArchivedWarningView
import uz.torvilio.advert.details.presentation.component.CommentsView
import uz.torvilio.advert.details.presentation.component.ComplainView
import uz.torvilio.advert.details.presentation.component.DescriptionView
import uz.torvilio.advert.details.presentation.component.DillerProView
import uz.torvilio.advert.details.presentation.component.FooterView
import uz.torvilio.advert.details.presentation.component.GalleryView
import uz.torvilio.advert.details.presentation.component.OpenBrowserView
import uz.torvilio.advert.details.presentation.component.PaidPackagesView
import uz.torvilio.advert.details.presentation.component.PaidServicesView
import uz.torvilio.advert.details.presentation.component.ParametersView
import uz.torvilio.advert.details.presentation.component.RentTermsView
import uz.torvilio.advert.details.presentation.component.SimilarAdvertsView
import uz.torvilio.advert.details.presentation.component.SpecificationsView
import uz.torvilio.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.torvilio.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.advert.details.presentation.model.CommentsComponentData
import uz.torvilio.advert.details.presentation.model.FooterComponentData
import uz.torvilio.advert.details.presentation.model.GalleryComponentData
import uz.torvilio.advert.details.presentation.model.HeaderComponentData
import uz.torvilio.advert.details.presentation.model.PaidServicesComponentData
import uz.torvilio.advert.details.presentation.model.RentTermComponentData
import uz.torvilio.advert.details.presentation.model.SimilarViewData
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show

/**
 * Создаёт и заполняет view экрана деталей объявления.
 */
internal class AdvertDetailsViewCreateDelegate : KoinComponent {

    /**
     * Read only in createAd, for a boolean flag that decides whether the ad container is bound at
     * all.
     */
    private val fetcher: Fetcher by inject()
    /**
     * Used only by showYandexAds, together with bottomBannerAdConfig, to obtain the banner placed
     * into the ad container.
     */
    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> by inject()
    /**
     * Resolved from Koin under a named qualifier, so this binding is looked up separately from any
     * unqualified BannerAdConfig.
     */
    private val bottomBannerAdConfig: BannerAdConfig by inject(named("banner_advert_details_bottom_ads"))
    /**
     * Built by Koin with a string parameter and handed to the similar adverts view when it is
     * created.
     */
    private val imageLoadLogger: ImageLoadLogger by inject { parametersOf("advert-details") }
    /**
     * One-shot latch for isSimilarAdvertsOnScreen; once it becomes true, that method returns false
     * for the rest of this instance's life, and nothing resets it, including destroyViews.
     */
    private var isSimilarAdvertsShown: Boolean = false

    /**
     * Every lateinit reference below is assigned only inside createViews.
     */
    private lateinit var similarAdvertsView: SimilarAdvertsView
    private lateinit var galleryView: GalleryView
    private lateinit var advertDetailHeaderView: AdvertDetailHeaderView
    private lateinit var rentTermsView: RentTermsView
    private lateinit var parametersView: ParametersView
    private lateinit var specificationsView: SpecificationsView
    private lateinit var descriptionView: DescriptionView
    /**
     * Nullable, unlike its neighbours: it stays null on a first createViews call when the ads flag
     * is off, and showYandexAds treats null as the signal to skip ads.
     */
    private var yandexBannerAdView: YandexBannerAdView? = null
    private lateinit var commentsView: CommentsView
    private lateinit var paidPackagesView: PaidPackagesView
    private lateinit var paidServicesView: PaidServicesView
    private lateinit var footerView: FooterView
    private lateinit var complainView: ComplainView
    private lateinit var openBrowserView: OpenBrowserView
    private lateinit var archivedWarningView: ArchivedWarningView
    private lateinit var dillerProView: DillerProView

    /**
     * Looks up each section by id in rootView and wires the ones that need the controller; a
     * second call rebinds every reference to the views of the new root.
     */
    fun createViews(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        createGallery(rootView, advertDetailsController)
        createHeader(rootView, advertDetailsController)
        createRentTerms(rootView, advertDetailsController)
        createParameters(rootView)
        createSpecifications(rootView)
        createDescription(rootView)
        createComments(rootView, advertDetailsController)
        createSimilarAdverts(rootView, advertDetailsController)
        createPaidPackages(rootView, advertDetailsController)
        createPaidServices(rootView, advertDetailsController)
        createFooter(rootView)
        createComplain(rootView, advertDetailsController)
        createOpenBrowser(rootView, advertDetailsController)
        createAd(rootView)
        createArchivedWarningView(rootView, advertDetailsController)
        createDillerView(rootView)
    }

    /**
     * Fills the sections whose data arrives with the main screen data; each helper decides its own
     * visibility. The pro flag suppresses the complain button and the banner, enables the dealer
     * view, and is passed to the gallery.
     */
    fun showContent(advertDetailsComponentsData: AdvertDetailsComponentsData) {
        showPhotos(advertDetailsComponentsData.isProEnabled, advertDetailsComponentsData.galleryComponentData)
        showHeader(advertDetailsComponentsData.headerComponentData)
        showRentTerms(advertDetailsComponentsData.rentTerms)
        showParameters(advertDetailsComponentsData.parameters)
        showSpecifications(advertDetailsComponentsData.specifications)
        showDescription(advertDetailsComponentsData.description)
        showOpenBrowser(advertDetailsComponentsData.advertLink)
        showComplain(advertDetailsComponentsData.isProEnabled, advertDetailsComponentsData.isShowComplain)
        showDillerView(
            advertDetailsComponentsData.feedbackProComponentData.advertUserName,
            advertDetailsComponentsData.isProEnabled
        )
        showYandexAds(advertDetailsComponentsData.isProEnabled)
    }

    /**
     * For pro adverts nothing here runs, so comments, similar adverts, footer, paid packages and
     * paid services all stay hidden as createViews left them.
     */
    fun showAdditionalContent(advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData) {
        if (advertAdditionalInfoComponentData.isProEnabled) {
            return
        }

        showComments(advertAdditionalInfoComponentData.commentsComponentData)
        showSimilarAdverts(advertAdditionalInfoComponentData.similarViewData)
        showFooter(advertAdditionalInfoComponentData.footerComponentData)
        showPaidPackages(advertAdditionalInfoComponentData.paidPackagesWithoutBase)
        showPaidServices(advertAdditionalInfoComponentData.paidServicesComponentData)
    }

    fun showArchiveWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        showArchivedWarning(archivedWarningComponentData)
    }

    /**
     * Only the gallery receives a teardown call, and only when a root is given; with a non-null
     * root, createViews must already have run or galleryView is uninitialized.
     */
    fun destroyViews(rootView: View?) {
        rootView?.let { destroyGallery() }
    }

    /**
     * Trace: top 1200, bottom 1600 gives height 400; with actionBarHeight 100 the threshold is
     * 1200 - 400 + 100 = 900, so scrollY 900 returns true and sets the latch, while scrollY 899
     * returns false. The visibility check also yields false while the section is still hidden, as
     * it is after createViews or when no similar adverts were shown.
     */
    fun isSimilarAdvertsOnScreen(scrollY: Int, actionBarHeight: Int): Boolean {
        if (isSimilarAdvertsShown) {
            return false
        }
        if (!similarAdvertsView.isVisible) {
            return false
        }
        val top = similarAdvertsView.top
        val bottom = similarAdvertsView.bottom
        val height = bottom - top
        if (scrollY >= top - height + actionBarHeight) {
            isSimilarAdvertsShown = true
            return true
        }
        return false
    }

    private fun createGallery(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        // Unlike the other sections, the gallery is not hidden here; showPhotos sets its data
        // unconditionally.
        galleryView = rootView.findViewById(R.id.fragment_advert_content_gallery)
        galleryView.initView(controller = advertDetailsController)
    }

    private fun createHeader(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        advertDetailHeaderView = rootView.findViewById(R.id.fragment_advert_content_header)
        advertDetailHeaderView.initView(controller = advertDetailsController)
        // Hidden until showHeader, which always reveals it once showContent runs.
        advertDetailHeaderView.gone()
    }

    private fun createRentTerms(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        rentTermsView = rootView.findViewById(R.id.fragment_advert_content_rent_terms)
        rentTermsView.initView(controller = advertDetailsController)
        rentTermsView.gone()
    }

    private fun createParameters(rootView: View) {
        parametersView = rootView.findViewById(R.id.fragment_advert_content_parameters)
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

    private fun createComplain(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        complainView = rootView.findViewById(R.id.fragment_advert_content_complain)
        complainView.initView(advertDetailsController)
        complainView.gone()
    }

    private fun createOpenBrowser(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        openBrowserView = rootView.findViewById(R.id.fragment_advert_content_open_browser)
        openBrowserView.initView(advertDetailsController)
        openBrowserView.gone()
    }

    private fun createComments(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        commentsView = rootView.findViewById(R.id.fragment_advert_content_comments)
        commentsView.initView(controller = advertDetailsController)
        commentsView.gone()
    }

    private fun createSimilarAdverts(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        similarAdvertsView = rootView.findViewById(R.id.fragment_advert_content_similar_adverts)
        similarAdvertsView.initView(controller = advertDetailsController)
        // The logger is attached before any data reaches the view, at creation time.
        similarAdvertsView.setImageLoadLogger(imageLoadLogger)
        similarAdvertsView.gone()
    }

    private fun createPaidPackages(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        paidPackagesView = rootView.findViewById(R.id.fragment_advert_content_paid_packages)
        paidPackagesView.initView(controller = advertDetailsController)
        paidPackagesView.gone()
    }

    private fun createPaidServices(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        paidServicesView = rootView.findViewById(R.id.fragment_advert_content_paid_services)
        paidServicesView.initView(controller = advertDetailsController)
        paidServicesView.gone()
    }

    private fun createFooter(rootView: View) {
        footerView = rootView.findViewById(R.id.fragment_advert_content_footer)
        footerView.gone()
    }

    private fun createAd(rootView: View) {
        // The flag is read once per createViews call; when it is false, yandexBannerAdView is not
        // assigned, so on a first call it stays null and showYandexAds shows nothing.
        if (!fetcher.getBoolean("avtoelon_ads_in_advert_enabled")) {
            return
        }

        yandexBannerAdView = rootView.findViewById(R.id.fragment_advert_content_ad_container)
    }

    private fun createArchivedWarningView(
        rootView: View,
        advertDetailsController: AdvertDetailsController,
    ) {
        archivedWarningView = rootView.findViewById(R.id.fragment_advert_content_message_archive_warning)
        archivedWarningView.initView(controller = advertDetailsController)
        archivedWarningView.gone()
    }

    private fun createDillerView(rootView: View) {
        // Not hidden here; showDillerView only ever calls show, so its initial visibility comes
        // from the layout.
        dillerProView = rootView.findViewById(R.id.fragment_advert_content_diller_view)
    }

    private fun showPhotos(isProEnabled: Boolean, galleryComponentData: GalleryComponentData) {
        galleryView.setData(isProEnabled, galleryComponentData)
    }

    private fun showHeader(headerComponentData: HeaderComponentData) {
        advertDetailHeaderView.setData(componentData = headerComponentData)
        advertDetailHeaderView.show()
    }

    private fun showRentTerms(rentTermsComponentData: RentTermComponentData) {
        // An empty rent terms list keeps the section hidden.
        if (rentTermsComponentData.rentTerms.isEmpty()) {
            return
        }

        rentTermsView.setData(rentTermsComponentData)
        rentTermsView.show()
    }

    private fun showParameters(parameters: List<AdvertDetailsParameter>?) {
        // Only null keeps the section hidden; an empty list is still set and shown, unlike
        // showSpecifications, which treats empty the same as null.
        if (parameters == null) {
            return
        }

        parametersView.setData(parameters)
        parametersView.show()
    }

    private fun showYandexAds(isProEnabled: Boolean) {
        if (isProEnabled) {
            return
        }
        // The null check covers both the ads flag and a missing container; the safe call below is
        // still needed because a mutable property cannot be smart-cast.
        if (yandexBannerAdView == null) {
            return
        }

        // A banner is requested from the factory on every showContent call for non-pro adverts.
        val bannerAdView = bannerAdsFactory.getBannerAd(config = bottomBannerAdConfig)
        yandexBannerAdView?.initView(yandexBannerAd = bannerAdView)
    }

    private fun showSpecifications(specifications: List<String>?) {
        if (specifications.isNullOrEmpty()) {
            return
        }

        specificationsView.setData(specifications)
        specificationsView.show()
    }

    private fun showDescription(description: String) {
        // isBlank also treats a whitespace-only description as absent, so "   " keeps the section
        // hidden.
        if (description.isBlank()) {
            return
        }

        descriptionView.setData(description)
        descriptionView.show()
    }

    private fun showOpenBrowser(link: String) {
        // A blank link keeps the open-in-browser section hidden.
        if (link.isBlank()) {
            return
        }

        openBrowserView.setData(link)
        openBrowserView.show()
    }

    private fun showComplain(isProEnabled: Boolean, isShowComplain: Boolean) {
        // This only ever shows the view and never hides it, so once it is shown, a later call with
        // false leaves it visible.
        if (!isProEnabled && isShowComplain) {
            complainView.show()
        }
    }

    private fun showComments(commentsComponentData: CommentsComponentData) {
        // Unlike the other helpers, no show call follows, so this method does not itself reveal
        // the section hidden in createComments.
        commentsView.setData(commentsComponentData)
    }

    private fun showSimilarAdverts(similarViewData: SimilarViewData) {
        // With no adverts the section stays hidden, which also keeps isSimilarAdvertsOnScreen
        // returning false.
        if (similarViewData.adverts.isEmpty()) {
            return
        }

        similarAdvertsView.setData(similarViewData.adverts)
        similarAdvertsView.show()
    }

    private fun showFooter(footerComponentData: FooterComponentData) {
        // The footer is revealed whenever additional content arrives for a non-pro advert.
        footerView.setData(footerComponentData)
        footerView.show()
    }

    private fun showPaidPackages(paidPackagesWithoutBase: List<ApsPackage>?) {
        // Only null keeps the section hidden; an empty package list is still set and shown.
        if (paidPackagesWithoutBase == null) {
            return
        }

        paidPackagesView.setData(paidPackagesWithoutBase)
        paidPackagesView.show()
    }

    private fun showPaidServices(paidServicesComponentData: PaidServicesComponentData) {
        // A null paidServices returns early, so the whole section, including its title and
        // divider, stays hidden.
        val paidServices: PaidServices = paidServicesComponentData.paidServices ?: return
        // The same isShowTitle flag drives both the divider and the title, so they are always
        // shown or hidden together.
        paidServicesView.setDividerVisibility(paidServicesComponentData.isShowTitle)
        paidServicesView.setTitleVisibility(paidServicesComponentData.isShowTitle)
        paidServicesView.setData(paidServices)
        paidServicesView.show()
    }

    private fun showArchivedWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        // When the flag is false, the warning keeps the hidden state set in
        // createArchivedWarningView.
        if (!archivedWarningComponentData.isShowWarning) {
            return
        }
        archivedWarningView.setData(archivedWarningComponentData)
        archivedWarningView.show()
    }

    private fun showDillerView(dillerTitle: String?, isProEnabled: Boolean) {
        // A null name skips the view entirely; for non-pro adverts nothing happens either, and the
        // view is never hidden here.
        if (dillerTitle == null) {
            return
        }
        if (isProEnabled) {
            dillerProView.setDillerTitle(dillerTitle)
            dillerProView.show()
        }
    }

    private fun destroyGallery() {
        // Forwards teardown to the gallery; no other section receives a destroy call from this
        // delegate.
        galleryView.onDestroyView()
    }
}
