/*
 * Backs the bottom sheet that asks a seller, after archiving an advert as sold, for the sale price
 * and its currency. Construction fills the currency sign list, then publishes the title, the price
 * hint and the currency segment through LiveData. Segment taps update the selected currency code
 * and the hint. The delete button always sends an analytics answer event, and saves the price only
 * when the price is non-blank and the advert, reason and currency are all known. onStart sends the
 * view event.
 */
package uz.avtoelon.cabinet.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.PriceAnalyticsSaveData
import uz.avtoelon.cabinet.domain.repository.UserAdvertPriceAnalyticsSaveRepository
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonName

/**
 * These indexes serve both currencySigns and the segment positions, and getSelectedCurrencyValue
 * maps the same positions to the currency codes sent with the price.
 */
private const val USD_SIGN_POSITION = 0
private const val UZS_SIGN_POSITION = 1

internal class AdvertSoldPriceBottomSheetViewModel(
    private val archiveAdvertData: ArchiveAdvertData?,
    private val archiveReasonData: ArchiveReasonData?,
    private val advertPriceAnalyticsSaveRepository: UserAdvertPriceAnalyticsSaveRepository,
    private val currencyResolver: CurrencyResolver,
    private val resourceManager: ResourceManager,
    private val localeHelper: LocaleHelper,
    private val advertArchiveAnalyticsFacade: AdvertArchiveAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    private val _priceSegmentLiveData = MutableLiveData<SegmentViewData>()
    val priceSegmentLiveData: LiveData<SegmentViewData> = _priceSegmentLiveData

    private val _priceHintLiveData = MutableLiveData<String>()
    val priceHintLiveData: LiveData<String> = _priceHintLiveData

    private val _titleLiveData = MutableLiveData<String>()
    val titleLiveData: LiveData<String> = _titleLiveData

    /**
     * Holds the signs in segment order, with the y_e sign at USD_SIGN_POSITION and the som sign at
     * UZS_SIGN_POSITION, and is filled once in init.
     */
    private val currencySigns: MutableList<String> = ArrayList()
    /**
     * This is compared by string against the entries of currencySigns to pick the segment that
     * starts out active.
     */
    private val systemSelectedCurrencySign = currencyResolver.getShortCurrentCurrency()
    /**
     * Holds the currency code of the chosen segment, or null when no code maps, and savePrice does
     * nothing while it is null.
     */
    private var selectedCurrencyValue: String? = null

    /**
     * Order matters here: the sign list must be filled before initPriceSegmentView, which reads it
     * to build the segments and the active index.
     */
    init {
        initCurrencySigns()
        initDialogTitle()
        initPriceSegmentView()
    }

    fun onStart() {
        sendViewPriceQuestionAfterArchivingEvent()
    }

    /**
     * position must be 0 or 1, because currencySigns[position] throws for any other index.
     */
    fun onPriceCurrencySegmentSelected(position: Int) {
        selectedCurrencyValue = getSelectedCurrencyValue(position)
        _priceHintLiveData.value = getPriceHintText(currencySigns[position])
    }

    /**
     * The answer event is sent even for a null or blank price; only saving needs a non-blank
     * value.
     */
    fun onDeleteButtonClicked(price: String?) {
        sendResponsePriceQuestionAfterArchivingEvent(price)

        if (!price.isNullOrBlank()) {
            savePrice(price)
        }
    }

    /**
     * Any missing input skips the save without notice: no category id, no reason alias or no
     * currency code.
     */
    private fun savePrice(price: String) {
        val advertCategoryId = archiveAdvertData?.categoryId ?: return
        val reasonAlias = archiveReasonData?.reasonAlias ?: return
        val priceCurrency = selectedCurrencyValue ?: return
        if (price.isBlank()) return

        // After the early return above, archiveAdvertData is known to be non-null, so advertId is
        // read without a safe call. GlobalScope lets the save finish after the dialog goes away.
        GlobalScope.launch(ioContext) {
            advertPriceAnalyticsSaveRepository.savePrice(
                PriceAnalyticsSaveData(
                    advertCategoryId,
                    archiveAdvertData.advertId.toString(),
                    price,
                    priceCurrency,
                    reasonAlias
                )
            )
        }
    }

    /**
     * Any reason other than the three sold variants leaves titleLiveData unset.
     */
    private fun initDialogTitle() {
        getDialogTitle() ?: return
        _titleLiveData.value = getDialogTitle()
    }

    /**
     * Builds the title by putting a fragment for the place of sale into one shared title format
     * string.
     */
    private fun getDialogTitle(): String? {
        return when (archiveReasonData?.archiveReasonName) {
            ArchiveReasonName.SoldOnAvtoelon -> {
                resourceManager.getString(
                    R.string.fragment_advert_sold_price_title,
                    resourceManager.getString(R.string.fragment_advert_sold_price_on_avtoelon_title)
                )
            }
            ArchiveReasonName.SoldOnAnotherSite -> {
                resourceManager.getString(
                    R.string.fragment_advert_sold_price_title,
                    resourceManager.getString(R.string.fragment_advert_sold_price_on_another_site_title)
                )
            }
            ArchiveReasonName.SoldOnMarket -> {
                resourceManager.getString(
                    R.string.fragment_advert_sold_price_title,
                    resourceManager.getString(R.string.fragment_advert_sold_price_on_market_title)
                )
            }
            else -> null
        }
    }

    private fun initPriceSegmentView() {
        _priceSegmentLiveData.value = getSegmentViewData()
    }

    private fun initCurrencySigns() {
        currencySigns.add(USD_SIGN_POSITION, resourceManager.getString(R.string.y_e_sign))
        currencySigns.add(UZS_SIGN_POSITION, resourceManager.getString(R.string.som_sign))
    }

    /**
     * Also sets selectedCurrencyValue and the first hint, so the default currency is in place
     * before any segment tap.
     */
    private fun getSegmentViewData(): SegmentViewData {
        val segmentViewItemDataList = mutableListOf<SegmentViewItemData>()
        currencySigns.forEach {
            segmentViewItemDataList.add(
                SegmentViewItemData(it)
            )
        }

        // If the system currency sign matches neither entry, indexOf gives -1, which maps to a
        // null code, so nothing is saved until the user taps a segment.
        selectedCurrencyValue = getSelectedCurrencyValue(getActiveCurrencyIndex())
        // The hint uses the system sign directly, even when it matches no segment.
        _priceHintLiveData.value = getPriceHintText(systemSelectedCurrencySign)

        return SegmentViewData(segmentViewItemDataList, getActiveCurrencyIndex())
    }

    private fun getActiveCurrencyIndex(): Int {
        return currencySigns.indexOf(systemSelectedCurrencySign)
    }

    /**
     * Example: in the Uzbek locale the y_e sign becomes the dollar_sign_text label; in the Russian
     * locale the som sign becomes the suffixed form; every other case keeps the sign as given.
     */
    private fun getPriceHintText(currencySign: String): String {
        val currencySignLabel = if (isLocaleUzb()) {
            if (currencySign == resourceManager.getString(R.string.y_e_sign)) {
                resourceManager.getString(R.string.dollar_sign_text)
            } else if (currencySign == resourceManager.getString(R.string.som_sign)) {
                "${resourceManager.getString(R.string.som_sign)} "
            } else {
                currencySign
            }
        } else {
            currencySign
        }

        // The Russian check replaces currencySignLabel, and since the locale cannot match both
        // checks, at most one rewrite applies.
        val finalCurrencySignLabel = if (isLocaleRu()) {
            if (currencySign == resourceManager.getString(R.string.som_sign)) {
                resourceManager.getString(R.string.som_sign_with_ru_suffix)
            } else {
                currencySign
            }
        } else {
            currencySignLabel
        }

        return resourceManager.getString(
            R.string.fragment_advert_sold_price_hint_text, finalCurrencySignLabel
        )
    }

    private fun isLocaleUzb() = localeHelper.getLocale() == LocaleHelper.LOCALE_UZ

    private fun isLocaleRu() = localeHelper.getLocale() == LocaleHelper.LOCALE_RU

    private fun sendViewPriceQuestionAfterArchivingEvent() {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(ioContext) {
            advertArchiveAnalyticsFacade.sendViewPriceQuestionAfterArchivingEvent(
                AdvertArchiveAnalyticsData(
                    advertId = archiveAdvertData?.advertId.toString(),
                    screen = archiveAdvertData?.screen,
                    categoryName = archiveAdvertData?.categoryName,
                    sectionName = archiveAdvertData?.sectionName,
                    reasonAlias = archiveReasonData?.reasonAlias
                )
            )
        }
    }

    private fun sendResponsePriceQuestionAfterArchivingEvent(price: String?) {
        // GlobalScope keeps this event going after the sheet is dismissed, and
        // selectedCurrencyValue is read when the coroutine runs, not when it is launched.
        GlobalScope.launch(ioContext) {
            advertArchiveAnalyticsFacade.sendResponsePriceQuestionAfterArchivingEvent(
                AdvertArchiveAnalyticsData(
                    advertId = archiveAdvertData?.advertId.toString(),
                    screen = archiveAdvertData?.screen,
                    categoryName = archiveAdvertData?.categoryName,
                    sectionName = archiveAdvertData?.sectionName,
                    reasonAlias = archiveReasonData?.reasonAlias,
                    soldPrice = price,
                    soldPriceCurrency = selectedCurrencyValue
                )
            )
        }
    }

    /**
     * Example: position 0 gives "1", position 1 gives "2", and the -1 from a missing system
     * currency gives null.
     */
    private fun getSelectedCurrencyValue(
        position: Int
    ): String? {
        return when (position) {
            USD_SIGN_POSITION -> "1"
            UZS_SIGN_POSITION -> "2"
            else -> null
        }
    }
}
