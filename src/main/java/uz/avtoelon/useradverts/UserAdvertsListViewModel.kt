/*
 * Loads a user's adverts and reports analytics for the adverts list screen. Each load runs the
 * repository call on ioContext and then resumes in the view model's Main-based coroutine context,
 * so every LiveData write happens there. A success is published through searchResponseData. A
 * failure first sends an error analytics event and is then published through errorLiveData. The
 * retry event reads that published error back, so it only fires after a failed load. A separate
 * LiveData holds the archive APS price response, which callers set and read synchronously.
 */
package uz.avtoelon.useradverts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.ApsPrice
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.aps.apsservicepack.UserSearchResponse
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.model.TorvilioService
import uz.avtoelon.ui.fragment.loader.ArchiveAdvertsApsPricesResponse
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel
import uz.avtoelon.useradverts.analytics.UserAdvertsAnalyticsFacade
import uz.avtoelon.useradverts.domain.UserAdvertsRepository
import uz.avtoelon.util.CoroutineViewModel

class UserAdvertsListViewModel(
    private val userAdvertsRepository: UserAdvertsRepository,
    private val analyticsFacade: UserAdvertsAnalyticsFacade,
    private val resourceManager: ResourceManager,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val mCrossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val auth: Auth,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main) {

    private val searchResponseLiveData = MutableLiveData<UserSearchResponse>()
    private val archiveAdvertsApsPriceLiveData = MutableLiveData<ArchiveAdvertsApsPricesResponse>()
    private val mutableErrorLiveData = MutableLiveData<UserAdvertLoadError>()

    val searchResponseData: LiveData<UserSearchResponse>
        get() = searchResponseLiveData

    val errorLiveData: LiveData<UserAdvertLoadError>
        get() = mutableErrorLiveData


    /**
     * Reads the current value directly rather than exposing the LiveData, so it is null until the
     * setter has been called once.
     */
    val archiveAdvertsApsPriceResponseData: ArchiveAdvertsApsPricesResponse?
        get() = archiveAdvertsApsPriceLiveData.value

    /**
     * Assigning value rather than posting it means this must be called on the main thread.
     */
    fun setArchiveAdvertsApsPriceResponseData(response: ArchiveAdvertsApsPricesResponse) {
        archiveAdvertsApsPriceLiveData.value = response
    }

    /**
     * Success and exception are checked independently, so a response carrying both a result and an
     * exception updates both LiveData streams. ioContext defaults to Dispatchers.IO but is
     * injectable so the repository call can run elsewhere.
     */
    fun loadUserAdvert(storageId: String, status: String?, limit: Int, offset: Int) = launch {
        val response = withContext(ioContext) {
            userAdvertsRepository.getUserAdverts(auth, storageId, status, limit, offset)
        }
        if (response.isSuccess) {
            searchResponseLiveData.value = response.result
        }
        // The message is resolved twice, once for the cab view event and once for the stored
        // error. Both resolve the same way because the mapping only depends on the exception type.
        response.exception?.let { exception ->
            sendCabViewEvent(getErrorMessage(exception))
            mutableErrorLiveData.value = UserAdvertLoadError(exception, getErrorMessage(exception))
        }
    }

    /**
     * Known network failures map to fixed localized strings. Server errors instead surface the
     * server exception's own message, and any other exception falls back to the generic error
     * string.
     */
    private fun getErrorMessage(exception: Exception): String = when (exception) {
        is NoConnectionException -> resourceManager.getString(R.string.fragment_list_advert_no_internet_connection)
        is AuthenticationException -> resourceManager.getString(R.string.fragment_list_advert_authentication_error)
        is ServerResponseException -> exception.localizedMessage
        else -> resourceManager.getString(R.string.error)
    }

    fun sendCabViewEvent(error: String) {
        analyticsFacade.sendCabViewErrorEvent(error)
    }

    /**
     * Nothing in this class clears the error LiveData, so after a later successful load this still
     * reports the text of the last failure.
     */
    fun sendCabRetryClickedEvent() {
        mutableErrorLiveData.value?.let {
            analyticsFacade.sendCabRetryClickEvent(it.errorText)
        }
    }

    /**
     * The service total is added only when a price object is given and it reports a cost for the
     * Restore service key. Otherwise the event is sent without a total.
     */
    fun onRestoreArchiveAdvertClicked(
        advertisement: Advertisement,
        apsPrice: ApsPrice?,
        screenName: String
    ) {
        val builder = PackageServiceAnalyticsModel.newBuilder()
        builder.setAdvertId(advertisement.id)
            .setEventHeader(analyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement)))
            .setScreen(screenName)
            .setAction("restore")
        apsPrice?.getServiceCost(TorvilioService.Restore.accountKey)?.let {
            builder.setTotal(it.toLong())
        }
        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build())
    }
}
