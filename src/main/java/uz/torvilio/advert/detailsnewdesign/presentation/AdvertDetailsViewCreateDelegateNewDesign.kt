/*
 * Looks up the advert details screen's child views from an inflated root, hides most of them, and
 * reveals each one only when its data passes a check. createViews must run first, because it
 * assigns every lateinit view field that all the show methods, the listener setters and
 * isSimilarAdvertsOnScreen read. showContent fills the upper block: gallery, header, rent terms,
 * options, description, link, complaint, dealer view and banner. showAdditionalContent fills the
 * lower block and does nothing for pro adverts. Koin-injected dependencies supply a remote boolean
 * flag, a banner factory with its config, and an image-load logger.
 */
package uz.torvilio.advert.detailsnewdesign.presentation

import android.view.View
import kotlin.text.isBlank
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
import uz.torvilio.advert.details.presentation.component.ArchivedWarningView
import uz.torvilio.advert.details.presentation.component.CommentsView
import uz.torvilio.advert.details.presentation.component.ComplainView
import uz.torvilio.advert.details.presentation.component.DillerProView
import uz.torvilio.advert.details.presentation.component.FooterView
import uz.torvilio.advert.details.presentation.component.GalleryViewNewDesign
import uz.torvilio.advert.details.presentation.component.OpenBrowserView
import uz.torvilio.advert.details.presentation.component.PaidPackagesView
import uz.torvilio.advert.details.presentation.component.PaidServicesView
import uz.torvilio.advert.details.presentation.component.ParametersView
import uz.torvilio.advert.details.presentation.component.SimilarAdvertsView
import uz.torvilio.advert.details.presentation.component.SpecificationsView
import uz.torvilio.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.advert.details.presentation.model.CommentsComponentData
import uz.torvilio.advert.details.presentation.model.FooterComponentData
import uz.torvilio.advert.details.presentation.model.GalleryComponentData
import uz.torvilio.advert.details.presentation.model.PaidServicesComponentData
import uz.torvilio.advert.details.presentation.model.RentTermComponentData
import uz.torvilio.advert.details.presentation.model.SimilarViewData
import uz.torvilio.advert.detailsnewdesign.presentation.component.AdvertDetailHeaderViewNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.component.DescriptionViewNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.component.ExpandableOptionsView
import uz.torvilio.advert.detailsnewdesign.presentation.component.RentTermsViewNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.model.AdvertDetailsComponentsDataNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.model.AdvertDetailsOptionsData
import uz.torvilio.advert.detailsnewdesign.presentation.model.HeaderComponentDataNewDesign
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show

/**
 * KoinComponent is what allows the `by inject()` fields below to resolve their dependencies
 * lazily, on first access, from the Koin container.
 */
internal class AdvertDetailsViewCreateDelegateNewDesign : KoinComponent {

    /**
     * Each lateinit view is assigned by its create function during createViews, and reading one
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var galleryView: GalleryViewNewDesign
    private lateinit var advertDetailHeaderView: AdvertDetailHeaderViewNewDesign
    private lateinit var optionsView: ExpandableOptionsView
    private lateinit var rentTermsView: RentTermsViewNewDesign
    private lateinit var parametersView: ParametersView
    private lateinit var specificationsView: SpecificationsView
    private lateinit var descriptionView: DescriptionViewNewDesign
    private lateinit var complainView: ComplainView
    private lateinit var openBrowserView: OpenBrowserView
    private lateinit var commentsView: CommentsView
    private lateinit var similarAdvertsView: SimilarAdvertsView
    private lateinit var paidPackagesView: PaidPackagesView
    private lateinit var footerView: FooterView
    private lateinit var paidServicesView: PaidServicesView
    private lateinit var archivedWarningView: ArchivedWarningView
    /**
     * Unlike most views, dillerProView is not hidden in createDillerView, so it keeps its inflated
     * visibility until showDillerView shows it.
     */
    private lateinit var dillerProView: DillerProView

    /**
     * A one-way latch: once isSimilarAdvertsOnScreen returns true, it becomes true and that method
     * returns false on every later call for the life of this instance.
     */
    private var isSimilarAdvertsShown = false
    /**
     * Used only by createAd, to read the boolean that decides whether the banner container is
     * looked up at all.
     */
    private val fetcher: Fetcher by inject()
    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> by inject()
    /**
     * Resolved by a named qualifier, so this config is the one registered under that name rather
     * than any other BannerAdConfig binding.
     */
    private val bottomBannerAdConfig: BannerAdConfig by inject(named("banner_advert_details_bottom_ads"))
    /**
     * Stays null when the ads flag is false at createViews time, and showYandexAds then skips the
     * banner entirely.
     */
    private var yandexBannerAdView: YandexBannerAdView? = null
    /**
     * The string passed through parametersOf goes to the logger's Koin factory; the resulting
     * logger is handed only to the similar adverts view.
     */
    private val imageLoadLogger: ImageLoadLogger by inject{ parametersOf("advert-details") }

    /**
     * Order matters only in that every field is assigned before any show call. Each step binds a
     * view by id and, for most views, hides it, so nothing appears until its show function passes
     * its check.
     */
    fun createViews(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
            createGallery(rootView, advertDetailsController)
            createHeader(rootView, advertDetailsController)
            createOptions(rootView)
            createRentTerms(rootView)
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
     * isProEnabled drives several branches here. For a pro advert with a non-null user name, the
     * dealer view is shown, while the complaint view and the banner are skipped. For a non-pro
     * advert, the reverse holds.
     */
    fun showContent(advertDetailsComponentsData: AdvertDetailsComponentsDataNewDesign) {
        showPhotos(advertDetailsComponentsData.isProEnabled,advertDetailsComponentsData.galleryComponentData)
        showHeader(advertDetailsComponentsData.headerComponentDataNewDesign)
        showRentTerms(advertDetailsComponentsData.rentTerms)
        showOptions(advertDetailsComponentsData.options)
        showDescription(advertDetailsComponentsData.description)
        showOpenBrowser(advertDetailsComponentsData.advertLink)
        showComplain(
            advertDetailsComponentsData.isProEnabled,
            advertDetailsComponentsData.isShowComplain)
        showDillerView(advertDetailsComponentsData.feedbackProComponentData.advertUserName, advertDetailsComponentsData.isProEnabled)
        showYandexAds(advertDetailsComponentsData.isProEnabled)
    }

    /**
     * For pro adverts the early return leaves comments, similar adverts, footer, paid packages and
     * paid services in the hidden state set by createViews.
     */
    fun showAdditionalContent(advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData) {
        if (advertAdditionalInfoComponentData.isProEnabled) {
            return
        }
        // showComments only sets data and never calls show, so whether the comments block becomes
        // visible is left to CommentsView itself.
        showComments(advertAdditionalInfoComponentData.commentsComponentData)
        showSimilarAdverts(advertAdditionalInfoComponentData.similarViewData)
        showFooter(advertAdditionalInfoComponentData.footerComponentData)
        showPaidPackages(advertAdditionalInfoComponentData.paidPackagesWithoutBase)
        showPaidServices(advertAdditionalInfoComponentData.paidServicesComponentData)
    }

    /**
     * Kept apart from showContent so the archive warning can be applied whenever its data arrives.
     * The warning only appears when isShowWarning is true.
     */
    fun showArchiveWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
       showArchivedWarning(archivedWarningComponentData)
    }

    /**
     * Lets the header be refreshed on its own, for example after showContent has already run. It
     * sets the data and shows the view again.
     */
    fun showHeaderComponent(headerComponentDataNewDesign: HeaderComponentDataNewDesign){
        showHeader(headerComponentDataNewDesign)
    }


    /**
     * A null root means nothing is torn down. Otherwise, only the gallery receives onDestroyView.
     */
    fun destroyViews(rootView: View?) {
        rootView?.let {
            destroyGallery()
        }
    }

    /**
     * Returns true at most once per instance, and only while the similar adverts view is visible,
     * which requires a non-empty adverts list.
     */
    fun isSimilarAdvertsOnScreen(scrollY: Int, actionBarHeight: Int): Boolean {
        if (isSimilarAdvertsShown) return false
        if (!similarAdvertsView.isVisible) return false

        val top = similarAdvertsView.top
        val bottom = similarAdvertsView.bottom

        // The trigger point is one view-height above the view's top, shifted down by the action
        // bar. For example, with top 2000, bottom 2300 (height 300) and actionBarHeight 150, the
        // threshold is 1850: scrollY 1800 gives false, and 1850 gives true and sets the latch.
        if (scrollY >= top - (bottom - top) + actionBarHeight) {
            isSimilarAdvertsShown = true
            return true
        }
        return false
    }

    /**
     * Only forwards the listener to the options view, so it must be called after createViews has
     * assigned optionsView.
     */
    fun setOptionsExpandedClickListener(clickListener: (isExpanded: Boolean) -> Unit) {
        optionsView.setOnExpandChangedClickListener(clickListener)
    }

    /**
     * Forwards the listener to the description view, with the same requirement that createViews
     * has already run.
     */
    fun setDescriptionExpandedClickListener(clickListener: (isExpanded: Boolean) -> Unit) {
        descriptionView.setOnExpandChangedClickListener(clickListener)
    }

    /**
     * The gallery is initialized with the controller but not hidden, so it is visible from the
     * start.
     */
    private fun createGallery(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        galleryView = rootView.findViewById(R.id.fragment_advert_content_gallery_new_design)
        galleryView.initView(advertDetailsController)
    }

    /**
     * The header is hidden here and becomes visible only through showHeader, called from
     * showContent or showHeaderComponent.
     */
    private fun createHeader(rootView: View, advertDetailsControllerNewDesign: AdvertDetailsControllerNewDesign) {
        advertDetailHeaderView = rootView.findViewById(R.id.fragment_advert_content_header_new_design)
        advertDetailHeaderView.initView(advertDetailsControllerNewDesign)
        advertDetailHeaderView.gone()
    }

    private fun createRentTerms(rootView: View) {
        rentTermsView = rootView.findViewById(R.id.fragment_advert_content_rent_terms_new_design)
        rentTermsView.gone()
    }

    private fun createOptions(rootView: View) {
        optionsView = rootView.findViewById(R.id.fragment_advert_content_options)
        optionsView.gone()
    }

    private fun createParameters(rootView: View) {
        parametersView = rootView.findViewById(R.id.fragment_advert_content_parameters_new_design)
        parametersView.gone()
    }

    private fun createSpecifications(rootView: View) {
        specificationsView = rootView.findViewById(R.id.fragment_advert_content_specification_new_design)
        specificationsView.gone()
    }

    private fun createDescription(rootView: View) {
        descriptionView = rootView.findViewById(R.id.fragment_advert_content_description_new_design)
        descriptionView.gone()
    }

    private fun createComplain(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        complainView = rootView.findViewById(R.id.fragment_advert_content_complain_new_design)
        complainView.initView(advertDetailsController)
        complainView.gone()
    }

    private fun createOpenBrowser(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        openBrowserView = rootView.findViewById(R.id.fragment_advert_content_open_browser_new_design)
        openBrowserView.initView(advertDetailsController)
        openBrowserView.gone()
    }

    private fun createComments(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        commentsView = rootView.findViewById(R.id.fragment_advert_content_comments_new_design)
        commentsView.initView(advertDetailsController)
        commentsView.gone()
    }

    private fun createSimilarAdverts(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        similarAdvertsView = rootView.findViewById(R.id.fragment_advert_content_similar_adverts_new_design)
        similarAdvertsView.initView(advertDetailsController)
        similarAdvertsView.setImageLoadLogger(imageLoadLogger)
        similarAdvertsView.gone()
    }

    private fun createPaidPackages(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        paidPackagesView = rootView.findViewById(R.id.fragment_advert_content_paid_packages_new_design)
        paidPackagesView.initView(advertDetailsController)
        paidPackagesView.gone()
    }

    private fun createPaidServices(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        paidServicesView = rootView.findViewById(R.id.fragment_advert_content_paid_services_new_design)
        paidServicesView.initView(advertDetailsController)
        paidServicesView.gone()
    }

    private fun createFooter(rootView: View) {
        footerView = rootView.findViewById(R.id.fragment_advert_content_footer_new_design)
        footerView.gone()
    }

    /**
     * When the remote flag is false, the container stays unbound and null. The container is never
     * hidden here in either case.
     */
    private fun createAd(rootView: View) {
        if (!fetcher.getBoolean("avtoelon_ads_in_advert_enabled")) return
        yandexBannerAdView = rootView.findViewById(R.id.fragment_advert_content_ad_container_new_design)
    }

    private fun createArchivedWarningView(rootView: View, advertDetailsController: AdvertDetailsControllerNewDesign) {
        archivedWarningView = rootView.findViewById(R.id.fragment_advert_content_message_archive_warning_new_design)
        archivedWarningView.initView(advertDetailsController)
        archivedWarningView.gone()
    }

    private fun createDillerView(rootView: View) {
        dillerProView = rootView.findViewById(R.id.fragment_advert_content_diller_view_new_design)
    }

    /**
     * The pro flag is passed straight to the gallery, which decides on its own how it differs for
     * pro adverts.
     */
    private fun showPhotos(isProEnabled: Boolean,galleryComponentData: GalleryComponentData) {
        galleryView.setData(isProEnabled,galleryComponentData)
    }

    private fun showHeader(headerComponentDataNewDesign: HeaderComponentDataNewDesign) {
        advertDetailHeaderView.setData(headerComponentDataNewDesign)
        advertDetailHeaderView.show()
    }

    /**
     * An empty rentTerms list leaves the rent terms view hidden.
     */
    private fun showRentTerms(rentTermsComponentData: RentTermComponentData) {
        if (rentTermsComponentData.rentTerms.isEmpty())
            return
        rentTermsView.setData(rentTermsComponentData)
        rentTermsView.show()
    }

    /**
     * A null options object keeps the view hidden. A non-null one is shown even if its contents
     * are empty.
     */
    private fun showOptions(parameters: AdvertDetailsOptionsData?) {
        parameters ?: return
        optionsView.setData(parameters)
        optionsView.show()
    }

    /**
     * Two guards apply: pro adverts never get a banner, and a null container means the flag was
     * off when createViews ran.
     */
    private fun showYandexAds(isProEnabled: Boolean) {
        if (isProEnabled) {
            return
        }

        if (yandexBannerAdView == null) return

        // Each call asks the factory for an ad using the bottom-banner config and hands the result
        // to the container's initView.
        val bannerAd = bannerAdsFactory.getBannerAd(bottomBannerAdConfig)
        yandexBannerAdView?.initView(bannerAd)
    }

    private fun showParameters(parameters: List<AdvertDetailsParameter>?) {
        parameters ?: return
        parametersView.setData(parameters)
        parametersView.show()
    }

    /**
     * isNullOrEmpty covers both null and an empty list, so either case keeps the specifications
     * view hidden.
     */
    private fun showSpecifications(specifications: List<String>?) {
        if (specifications.isNullOrEmpty()) return
        specificationsView.setData(specifications)
        specificationsView.show()
    }

    /**
     * isBlank also rejects whitespace-only text, so a description of "   " keeps the view hidden
     * just as an empty one does.
     */
    private fun showDescription(description: String) {
        if (description.isBlank()) return
        descriptionView.setData(description)
        descriptionView.show()
    }

    /**
     * The link row appears only for a non-blank link. The same string is passed to the view as its
     * data.
     */
    private fun showOpenBrowser(link: String) {
        if (link.isBlank()) return
        openBrowserView.setData(link)
        openBrowserView.show()
    }

    /**
     * The complaint view is shown only when the advert is not pro and complaints are allowed. Any
     * other combination of the two flags leaves it hidden.
     */
    private fun showComplain(isProEnabled: Boolean,isShowComplain:Boolean) {
        if (isProEnabled || !isShowComplain) {
            return
        }
        complainView.show()
    }

    private fun showComments(commentsComponentData: CommentsComponentData) {
        commentsView.setData(commentsComponentData)
    }

    /**
     * An empty adverts list keeps the view hidden, which also makes isSimilarAdvertsOnScreen
     * return false from then on.
     */
    private fun showSimilarAdverts(similarViewData: SimilarViewData) {
        if (similarViewData.adverts.isEmpty()) return
        similarAdvertsView.setData(similarViewData.adverts)
        similarAdvertsView.show()
    }

    /**
     * The footer has no data check, so every non-pro advert that reaches showAdditionalContent
     * shows it.
     */
    private fun showFooter(footerComponentData: FooterComponentData) {
        footerView.setData(footerComponentData)
        footerView.show()
    }

    /**
     * Only null is rejected here, so an empty package list still makes the view visible.
     */
    private fun showPaidPackages(paidPackagesWithoutBase: List<ApsPackage>?) {
        paidPackagesWithoutBase ?: return
        paidPackagesView.setData(paidPackagesWithoutBase)
        paidPackagesView.show()
    }

    private fun showPaidServices(paidServicesComponentData: PaidServicesComponentData) {
        // The elvis return leaves the view hidden when the services list is null. The title and
        // divider visibility is then set only for a non-null list.
        val paidServices = paidServicesComponentData.paidServices ?: return
        // The same isShowTitle flag controls both the divider and the title, so they always appear
        // or disappear together.
        paidServicesView.setDividerVisibility(paidServicesComponentData.isShowTitle)
        paidServicesView.setTitleVisibility(paidServicesComponentData.isShowTitle)
        paidServicesView.setData(paidServices)
        paidServicesView.show()
    }

    private fun showArchivedWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        if (!archivedWarningComponentData.isShowWarning) return
        archivedWarningView.setData(archivedWarningComponentData)
        archivedWarningView.show()
    }

    /**
     * Both a non-null name and the pro flag are required. An empty-string name still passes and is
     * shown.
     */
    private fun showDillerView(dillerTitle: String?, isProEnabled: Boolean) {
        if (dillerTitle == null || !isProEnabled) return
        dillerProView.setDillerTitle(dillerTitle)
        dillerProView.show()
    }


    /**
     * Called only from destroyViews, and only when a root view was passed in.
     */
    private fun destroyGallery() {
        galleryView.onDestroyView()
    }
}
