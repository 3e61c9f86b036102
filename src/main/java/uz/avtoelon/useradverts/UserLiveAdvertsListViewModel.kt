/*
 * Moves an advert from one storage to another and reports the result through a status LiveData; it
 * also sends analytics events for archiving and for cabinet errors. onAdvertMoveClicked calls the
 * repository on ioContext, then hands the Response to handleMoveAdvertResponse back on uiContext,
 * which publishes AdvertMoved or Error. sendError keeps the last error in errorLiveData, so
 * sendCabClickError reports a retry only after sendError has run at least once. Both archive
 * events start from one shared builder that fills in the event header and the advert id.
 */
package uz.avtoelon.useradverts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.domain.MoveAdvertStorageRepository
import uz.avtoelon.advert.details.presentation.model.AdvertStatisticsStatus
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel
import uz.avtoelon.useradverts.analytics.UserAdvertsAnalyticsFacade
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

class UserLiveAdvertsListViewModel(
    internal val advertStatisticsActionRepository: MoveAdvertStorageRepository,
    private val userAdvertAnalyticsFacade: UserAdvertsAnalyticsFacade,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val paymentTypeToAnalyticsNameMapper: PaymentTypeToAnalyticsNameMapper,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Holds an opaque map for a caller to store and read back later; it stays null until
     * setPresenterState is called.
     */
    private val presenterStateViewModel = MutableLiveData<Map<String, Any>?>()
    /**
     * Only the latest error is kept, and sendCabClickError reads it.
     */
    private val errorLiveData = MutableLiveData<String>()

    private val mutableAdvertStatisticsStatusLiveData:
            MutableLiveData<AdvertStatisticsStatus> = TorvilioMutableLiveData()
    /**
     * Read-only view of the move status; only the private move handlers below write to it.
     */
    val advertStatisticsStatusLiveData: LiveData<AdvertStatisticsStatus> =
        mutableAdvertStatisticsStatusLiveData

    fun getPresenterState() = presenterStateViewModel.value

    fun setPresenterState(data: Map<String, Any>) {
        presenterStateViewModel.value = data
    }

    fun onAdvertMoveClicked(
        storage: String,
        advertId: Long,
        toStorage: String,
        requestCode: Int
    ) {
        // LiveData.value must be set on the main thread, so the coroutine starts on uiContext and
        // switches to ioContext only for the repository call.
        launch(uiContext) {
            val result = withContext(ioContext) {
                advertStatisticsActionRepository.postMoveAdvert(
                    storage,
                    advertId,
                    toStorage,
                    true
                )
            }

            // requestCode is passed through so that an error status carries it back to whoever
            // observes the status LiveData.
            handleMoveAdvertResponse(result, requestCode)
        }
    }

    fun sendError(error: String) {
        errorLiveData.value = error
        sendCabViewError(error)
    }

    fun sendCabClickError() {
        // If sendError has never been called, the value is null and no retry event is sent.
        errorLiveData.value?.let { error ->
            userAdvertAnalyticsFacade.sendCabRetryClickEvent(error)
        }
    }

    fun sendCabViewError(error: String) {
        userAdvertAnalyticsFacade.sendCabViewErrorEvent(error)
    }

    fun sendArchiveEvent(
        advertisement: Advertisement,
        isConfirmed: Boolean,
    ) {
        // This click goes out under the fixed name funnels_click_service with action to_archive,
        // while sendSuccessArchiveEvent derives its name through the mapper instead.
        getBasePackageServiceAnalyticBuilder(advertisement)
            .setAction(TO_ARCHIVE_ACTION)
            .apply {
                // A confirmed archive comes from the tooltip opened on the cabinet screen
                if (isConfirmed) {
                    setScreen("tooltip")
                    setSource(CURRENT_SCREEN)
                } else {
                    setScreen(CURRENT_SCREEN)
                }
            }
            .let { modelBuilder ->
                crossPlatformAnalyticsHandler.sendEvent(
                    "funnels_click_service",
                    modelBuilder.build()
                )
            }
    }

    fun sendSuccessArchiveEvent(
        advertisement: Advertisement,
        price: Int?
    ) {
        // No action is set here; the action only chooses the event name through
        // paymentTypeToAnalyticsNameMapper.
        getBasePackageServiceAnalyticBuilder(advertisement)
            .setScreen("tooltip")
            .setSource(CURRENT_SCREEN)
            .apply {
                // The total is set only when a price is known, so a price of 500 becomes a total
                // of 500L, and null leaves the total unset.
                if (price != null)
                    setTotal(price.toLong())
            }
            .let { modelBuilder ->
                crossPlatformAnalyticsHandler.sendEvent(
                    paymentTypeToAnalyticsNameMapper.map(TO_ARCHIVE_ACTION),
                    modelBuilder.build()
                )
            }
    }

    private fun getBasePackageServiceAnalyticBuilder(
        advertisement: Advertisement
    ): PackageServiceAnalyticsModel.Builder {
        // The header comes from an AdvertisementBuilder that wraps the advert; callers then add
        // the screen, the source and, where needed, the action.
        return PackageServiceAnalyticsModel.newBuilder()
            .setEventHeader(analyticsHeaderProvider.getHeader(
                AdvertisementBuilder
                    .newInstance(advertisement)))
            .setAdvertId(advertisement.id)
    }

    private fun handleMoveAdvertSuccess(advert: Advertisement) {
        mutableAdvertStatisticsStatusLiveData.value = AdvertStatisticsStatus.AdvertMoved(advert)
    }

    private fun handleMoveAdvertError(error: Exception, requestCode: Int) {
        mutableAdvertStatisticsStatusLiveData.value = AdvertStatisticsStatus.Error(error, requestCode)
    }

    private fun handleMoveAdvertResponse(
        response: Response<Advertisement, Exception>,
        requestCode: Int
    ) {
        // A success publishes the returned advert; an error publishes the exception together with
        // the requestCode of the move that failed.
        when (response) {
            is Response.Success -> handleMoveAdvertSuccess(response.result)
            is Response.Error -> handleMoveAdvertError(response.error, requestCode)
        }
    }
}

/**
 * Each archive event uses this value as either the screen or the source.
 */
private const val CURRENT_SCREEN = "cabinet_advert_main"
private const val TO_ARCHIVE_ACTION = "to_archive"
