/*
 * Turns taps on action buttons inside chat messages into navigation events and analytics calls.
 * `onActionButtonClicked` picks a handler by the runtime type of the button's action data. Some
 * handlers emit navigation at once with `setValue`. Others launch coroutines on `ioContext` for a
 * balance check, a subscription prolong request or a custom request, then deliver the result
 * through `postValue` or by switching back to `uiContext`. Every outcome, snack bar messages
 * included, goes through the one `navigationLiveData` stream. The public `on*` methods other than
 * the click entry point only send analytics.
 */
package uz.avtoelon.message.prolong.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.net.UnknownHostException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.CustomRequestActionData
import kz.albevo.message.domain.model.component.FavoriteSearchAdvertsActionData
import kz.albevo.message.domain.model.component.FavoriteSearchRecommendationsActionData
import kz.albevo.message.domain.model.component.FavoriteSearchSubscriptionProlongActionData
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics
import kz.albevo.message.domain.model.component.ProceedAdvertActionData
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.R
import uz.avtoelon.favorite.savedsearch.abtest.analytics.SavedSearchAnalyticsFacade
import uz.avtoelon.message.analytics.MessageAdvertProlongAnalyticsFacade
import uz.avtoelon.message.analytics.MessageOpenPostAdvertAnalyticsFacade
import uz.avtoelon.message.domain.CustomRequestRepository
import uz.avtoelon.message.domain.exception.BadRequestException
import uz.avtoelon.message.prolong.domain.SearchSubscriptionProlongRepository
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.ApplyService
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.ArchiveAdvert
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.OpenPostAdvert
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.OpenRecommendationAdvertsList
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.OpenSubscriptionAdvertsList
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.PaymentMethods
import uz.avtoelon.message.prolong.presentation.model.AvtoelonActionButtonNavigation.ShowSnackBar
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * `uiContext` and `ioContext` default to the Main and IO dispatchers and can be swapped through
 * the constructor. Handlers rely on work launched on `ioContext` reporting back with `postValue`
 * or a `withContext(uiContext)` hop.
 */
class AvtoelonActionButtonViewModel(
    private val checkEnoughMoneyOnAccountUseCase: CheckEnoughMoneyOnAccountUseCase,
    private val messageAdvertProlongAnalyticsFacade: MessageAdvertProlongAnalyticsFacade,
    private val searchSubscriptionProlongRepository: SearchSubscriptionProlongRepository,
    private val savedSearchAnalyticsFacade: SavedSearchAnalyticsFacade,
    internal val messageOpenPostAdvertAnalyticsFacade: MessageOpenPostAdvertAnalyticsFacade,
    private val customRequestRepository: CustomRequestRepository,
    private val analyticsFacade: AnalyticsFacade,
    private val resourceManager: ResourceManager,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * The only channel for navigation and snack bars. LiveData keeps just the latest value.
     * Several `postValue` calls made before the main thread runs can merge into the last one, and
     * an observer that re-subscribes gets the last value again.
     */
    private val _navigationLiveData = MutableLiveData<AvtoelonActionButtonNavigation>()
    val navigationLiveData: LiveData<AvtoelonActionButtonNavigation> = _navigationLiveData

    /**
     * Must be called on the main thread, because several branches call `setValue` synchronously. A
     * null `actionData` does nothing, and action types not listed fall into `else` and are
     * ignored.
     */
    fun onActionButtonClicked(
        messageComponentData: MessageComponentData.ActionButton,
        messageAnalyticsData: MessageComponentModelAnalytics?,
        messageId: Long
    ) {
        messageComponentData.actionData?.let { actionData ->
            when (actionData) {
                is ApplyServiceActionData -> {
                    handleApplyServiceButtonClick(actionData, messageAnalyticsData, messageId)
                }

                is ChangeAdvertStorageActionData -> {
                    // Only emits the archive navigation. The matching analytics event is sent
                    // separately when the UI calls `onChangeAdvertStorage`.
                    _navigationLiveData.value = ArchiveAdvert(
                        actionData = actionData,
                        messageId = messageId
                    )
                }

                is FavoriteSearchSubscriptionProlongActionData -> {
                    // Only the favorite search id is passed on; the rest of the action data is not
                    // used by the prolong flow.
                    handleProlongSearchSubscription(
                        searchId = actionData.favoriteSearchId
                    )
                }

                is FavoriteSearchAdvertsActionData -> {
                    handleFavoritesSearchActionData(actionData)
                }

                is FavoriteSearchRecommendationsActionData -> {
                    handleFavoritesSearchRecommendationActionData(
                        actionData = actionData
                    )
                }

                is ProceedAdvertActionData -> {
                    // The message analytics travel inside the navigation object, so the click
                    // event can be sent later through `onOpenPostAdvert`.
                    handlePostLocalDraftProceedAdvertActionData(
                        actionData = actionData,
                        analytics = messageAnalyticsData
                    )
                }

                is CustomRequestActionData -> {
                    handleCustomRequest(
                        actionData,
                        messageAnalyticsData
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Records the click with payment source "account". `onOpenPaymentMethods` sends the same event
     * but with "instant_pay_method"; both go through `sendOnActionButtonClickedEvent`.
     */
    fun onApplyService(
        servicePrice: Int?,
        analytics: MessageComponentModelAnalytics?
    ) {
        sendOnActionButtonClickedEvent(
            servicePrice = servicePrice,
            analytics = analytics,
            paymentSource = "account"
        )
    }

    fun onOpenPaymentMethods(
        servicePrice: Int?,
        analytics: MessageComponentModelAnalytics?
    ) {
        sendOnActionButtonClickedEvent(
            servicePrice = servicePrice,
            analytics = analytics,
            paymentSource = "instant_pay_method"
        )
    }

    fun onChangeAdvertStorage(
        advertId: Long
    ) {
        sendOnChangeAdvertStorageEvent(advertId = advertId)
    }

    /**
     * The event goes out on `ioContext`. Nothing is sent when `analytics` or its `click` data is
     * null.
     */
    fun onOpenPostAdvert(analytics: MessageComponentModelAnalytics?) {
        viewModelScope.launch(ioContext) {
            analytics?.click?.let { advertActionClickAnalytics ->
                messageOpenPostAdvertAnalyticsFacade
                    .sendMessageAdvertActionButtonClickedEvent(params = advertActionClickAnalytics)
            }
        }
    }

    private suspend fun hasEnoughBalanceToApplyService(
        servicePrice: Int?
    ): Boolean {
        // A missing price is checked as a price of 0. Whether 0 passes is decided by the use case.
        val priceForService = servicePrice ?: 0
        return checkEnoughMoneyOnAccountUseCase.hasUserEnoughMoneyOnAccount(priceForService)
    }

    /**
     * Any `return null` inside the `let` leaves the whole function, not just the lambda. For
     * example, advertId 5 with a null `advertStorage` gives null. So does a null `advertId` or a
     * null `service`. A null price is not fatal and becomes `amountToPay` 0.
     */
    private fun getPaymentDetailsViewData(
        actionData: ApplyServiceActionData,
        messageId: Long
    ): PaymentDetailsViewData? =
        actionData.advertId?.let { advertId ->
            PaymentDetailsViewData(
                amountToPay = actionData.servicePrice ?: 0,
                advertId = advertId,
                storageId = actionData.advertStorage ?: return null,
                paidPackageName = actionData.service ?: return null,
                paymentType = "instant_pay",
                paymentSource = "instant_pay",
                screen = "message",
                messageId = messageId
            )
        }

    private fun sendOnActionButtonClickedEvent(
        servicePrice: Int?,
        analytics: MessageComponentModelAnalytics?,
        paymentSource: String
    ) {
        // No event is sent without click analytics. A null price is reported as `totalPayment` 0,
        // while `paymentType` stays fixed as "instant_pay".
        analytics?.click?.let { clickAnalytics ->
            messageAdvertProlongAnalyticsFacade.sendOnActionButtonClickEvent(
                eventName = "bot_msg_action_button_clicked",
                params = clickAnalytics,
                totalPayment = servicePrice ?: 0,
                paymentType = "instant_pay",
                paymentSource = paymentSource
            )
        }
    }

    private fun sendOnChangeAdvertStorageEvent(advertId: Long) {
        messageAdvertProlongAnalyticsFacade.sendEvent(
            eventName = "bot_msg_advert_to_archive",
            advertId = advertId
        )
    }

    private fun handleApplyServiceButtonClick(
        actionData: ApplyServiceActionData,
        messageAnalyticsData: MessageComponentModelAnalytics?,
        messageId: Long
    ) {
        // Launched on `viewModelScope`'s default main dispatcher. Only the balance check moves to
        // `ioContext`, so `setValue` below runs on the main thread.
        viewModelScope.launch {
            val hasBalance = withContext(ioContext) {
                hasEnoughBalanceToApplyService(
                    servicePrice = actionData.servicePrice
                )
            }
            // With enough balance the UI gets `ApplyService`. Otherwise it gets `PaymentMethods`,
            // whose payment details may be null when the action data lacks an advert id, storage
            // or service.
            if (hasBalance) {
                _navigationLiveData.setValue(
                    ApplyService(
                        actionData = actionData,
                        analytics = messageAnalyticsData,
                        messageId = messageId
                    )
                )
            } else {
                _navigationLiveData.setValue(
                    PaymentMethods(
                        paymentDetailsViewData = getPaymentDetailsViewData(
                            actionData = actionData,
                            messageId = messageId
                        ),
                        analytics = messageAnalyticsData
                    )
                )
            }
        }
    }

    private fun handleProlongSearchSubscription(
        searchId: Long
    ) {
        // A search id of 0 is treated as absent, and no request or analytics is sent.
        if (searchId == 0L) return
        // Runs on `ioContext`, which is why results are delivered with `postValue` rather than
        // `setValue`.
        viewModelScope.launch(ioContext) {
            when (val result = searchSubscriptionProlongRepository.sendProlongRequest(searchId)) {
                is Response.Success -> {
                    val subscriptionResponse = result.result
                    // The prolonged event is sent on every success, whether or not the server
                    // returned a message.
                    savedSearchAnalyticsFacade.sendSavedSearchProlongedEvent(
                        screen = "message"
                    )
                    // `return@launch` ends only this coroutine. An empty message means success
                    // with no snack bar.
                    if (subscriptionResponse.message.isEmpty()) return@launch
                    _navigationLiveData.postValue(
                        getShowSnackBarNavigation(message = subscriptionResponse.message)
                    )
                }
                is Response.Error -> {
                    // The exception's localized message may be null. `createSnackBarData` then
                    // shows an empty title rather than skipping the snack bar.
                    _navigationLiveData.postValue(getShowSnackBarNavigation(message = result.error.localizedMessage))
                }
            }
        }
    }

    private fun getShowSnackBarNavigation(message: String?): ShowSnackBar = ShowSnackBar(
        snackBarData = createSnackBarData(message = message)
    )

    /**
     * All snack bars from this class are short, single-line and grey, with a warning icon. A null
     * message becomes an empty title.
     */
    private fun createSnackBarData(message: String?): SnackBarData = SingleLineSnackBarData(
        duration = SnackBarDuration.Short,
        title = message.orEmpty(),
        theme = SnackBarColorTheme.Grey,
        iconRes = kz.albevo.custom_snack_bar.R.drawable.ic_snack_bar_white_warning
    )

    private fun handleFavoritesSearchActionData(actionData: FavoriteSearchAdvertsActionData) {
        // Sent before the bucket id is parsed, so it is recorded even when no navigation follows.
        savedSearchAnalyticsFacade.sendSavedSearchListingViewedEvent(
            screen = "message"
        )
        // The bucket id arrives as a string. "42" opens bucket 42. "abc" or a value outside the
        // Int range yields null from `toIntOrNull`, and nothing is emitted.
        actionData.bucketId.toIntOrNull()?.let { bucketId ->
            _navigationLiveData.setValue(
                OpenSubscriptionAdvertsList(
                    bucketId = bucketId
                )
            )
        }
    }

    private fun handleFavoritesSearchRecommendationActionData(
        actionData: FavoriteSearchRecommendationsActionData
    ) {
        // The query is handed to the navigation unchanged, with no analytics and no checks.
        _navigationLiveData.setValue(
            OpenRecommendationAdvertsList(query = actionData.query)
        )
    }

    private fun handlePostLocalDraftProceedAdvertActionData(
        actionData: ProceedAdvertActionData,
        analytics: MessageComponentModelAnalytics?
    ) {
        // The advert id and analytics are passed through as they are, with no background work.
        _navigationLiveData.setValue(
            OpenPostAdvert(
                advertId = actionData.advertId,
                analytics = analytics
            )
        )
    }

    private fun handleCustomRequest(
        action: CustomRequestActionData,
        messageAnalyticsData: MessageComponentModelAnalytics?
    ) {
        viewModelScope.launch(ioContext) {
            // Sent before the request, so the survey event is recorded even when the request
            // fails. Without click analytics it goes out with an empty parameter map.
            analyticsFacade.sendEvent(
                eventName = "bot_msg_survey",
                parametersMap = messageAnalyticsData?.click ?: emptyMap()
            )
            when (val response = customRequestRepository.sendCustomRequest(
                url = action.url,
                parameters = action.parameters
            )) {
                is Response.Success -> {}
                is Response.Error -> {
                    // The hop to `uiContext` is required because `onCustomRequestFailed` uses
                    // `setValue`, which must run on the main thread.
                    withContext(uiContext) {
                        onCustomRequestFailed(response.error)
                    }
                }
            }
        }
    }

    /**
     * Maps failures to snack bar text. `NoConnectionException` and `UnknownHostException` both
     * show the no-connection string. `BadRequestException` shows the generic try-again text. Any
     * other exception shows its localized message, or nothing when that message is null.
     */
    private fun onCustomRequestFailed(exception: Exception) {
        when (exception) {
            is NoConnectionException,
            is UnknownHostException -> {
                _navigationLiveData.setValue(getShowSnackBarNavigation(message = resourceManager.getString(R.string.no_connection)))
            }
            is BadRequestException -> {
                _navigationLiveData.setValue(getShowSnackBarNavigation(message = resourceManager.getString(R.string.error_occurred_try_again_later)))
            }
            else -> {
                exception.localizedMessage?.let { msg ->
                    _navigationLiveData.setValue(getShowSnackBarNavigation(message = msg))
                }
            }
        }
    }
}
