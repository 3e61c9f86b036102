/*
 * Drives the saved payment cards screen. It loads the user's cards from PaymentMethodsRepository
 * on ioContext, maps them to presentation items and keeps them in cardsList. It then publishes
 * Loading, LoadFinished, Error, ErrorSnackBar, Empty or CardList through the state LiveData. A
 * second LiveData carries one-off navigation: opening and closing the delete dialog and closing
 * the screen. Deleting is a two-step flow: onDeleteCardClicked only opens the dialog, and
 * onDialogDeleteCardClicked calls the repository and, on success, drops the card locally instead
 * of reloading. Analytics events carry the card number and raw expiry date wherever a card is
 * involved.
 */
package uz.avtoelon.paymentmethods.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.ShowUserAdvertsEvent
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentSavedCardListItemMapper
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListItemData
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListNavigation
import kotlin.coroutines.CoroutineContext

/**
 * Repository calls run inside withContext(ioContext), which defaults to Dispatchers.IO. The
 * LiveData writes that follow each call happen after withContext returns, back on viewModelScope's
 * context.
 */
class PaymentSavedCardListViewModel(
    private val paymentSavedCardListItemMapper: PaymentSavedCardListItemMapper,
    private val navigationEventRepository: NavigationEventRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val analyticsFacade: AnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    private val paymentSavedCardListStateLiveData: MutableLiveData<PaymentSavedCardListState> =
        TorvilioMutableLiveData<PaymentSavedCardListState>()
    private val paymentSavedCardListNavigationLiveData: MutableLiveData<PaymentSavedCardListNavigation> =
        TorvilioMutableLiveData<PaymentSavedCardListNavigation>()

    /**
     * Holds the last loaded list. A successful load replaces it whole, a successful delete shrinks
     * it in place, and it is the list handed to CardList.
     */
    private var cardsList = mutableListOf<PaymentSavedCardListItemData>()

    fun getPaymentSavedCardListStateLiveData(): LiveData<PaymentSavedCardListState> =
        paymentSavedCardListStateLiveData

    fun getPaymentSavedCardListNavigationLiveData(): LiveData<PaymentSavedCardListNavigation> =
        paymentSavedCardListNavigationLiveData

    /**
     * The list is reloaded on every start, but the page-view event is sent only when isFirstStart
     * is true, so returning to the screen refreshes data without counting another view.
     */
    fun onStart(isFirstStart: Boolean) {
        if (isFirstStart) {
            sendAnalyticsEvent("viewed_saved_cards_page")
        }
        loadCardList()
    }

    /**
     * ShowUserAdvertsEvent is queued in the shared navigation repository before CloseScreen is
     * emitted, so the event is already registered when the screen closes.
     */
    fun onGoToCabinetClicked() {
        navigationEventRepository.addEvent(ShowUserAdvertsEvent())

        paymentSavedCardListNavigationLiveData.value = PaymentSavedCardListNavigation.CloseScreen
    }

    fun onReloadButtonClicked() {
        loadCardList()
    }

    /**
     * Only asks for confirmation. Nothing is deleted until onDialogDeleteCardClicked.
     */
    fun onDeleteCardClicked(savedCardItemData: PaymentSavedCardListItemData) {
        val navigation = PaymentSavedCardListNavigation.ShowDeleteDialog(savedCardItemData)
        paymentSavedCardListNavigationLiveData.value = navigation

        sendAnalyticsEvent(
            eventName = "click_delete_saved_card",
            cardNumber = savedCardItemData.cardNumber,
            cardExpirationDate = savedCardItemData.expirationDateRawValue,
        )
    }

    fun onDialogKeepCardClicked(savedCardItemData: PaymentSavedCardListItemData) {
        paymentSavedCardListNavigationLiveData.value = PaymentSavedCardListNavigation.CloseDeleteDialog

        sendAnalyticsEvent(
            eventName = "click_no_delete_permanently_saved_card",
            cardNumber = savedCardItemData.cardNumber,
            cardExpirationDate = savedCardItemData.expirationDateRawValue,
        )
    }

    fun onDialogDeleteCardClicked(savedCardItemData: PaymentSavedCardListItemData) {
        sendAnalyticsEvent(
            eventName = "click_delete_permanently_saved_card",
            cardNumber = savedCardItemData.cardNumber,
            cardExpirationDate = savedCardItemData.expirationDateRawValue,
        )

        // The dialog is closed and Loading is shown before the request starts.
        paymentSavedCardListNavigationLiveData.value = PaymentSavedCardListNavigation.CloseDeleteDialog

        paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.Loading

        viewModelScope.launch {
            // The same Long is used for the request and for removeCard, so the local match uses
            // the same toLong conversion as the server call.
            val id = savedCardItemData.id.toLong()

            val response = withContext(ioContext) {
                paymentMethodsRepository.deleteUserSavedCard(id)
            }

            // On success the card is removed locally and updateUIState emits CardList, or Empty if
            // it was the last card; no reload is made. On failure cardsList is unchanged and an
            // ErrorSnackBar is emitted rather than the full-screen Error used by loadCardList.
            when (response) {
                is Response.Success -> {
                    paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.LoadFinished
                    removeCard(id)

                    updateUIState()

                    sendAnalyticsEvent(
                        eventName = "deleted_saved_card",
                        cardNumber = savedCardItemData.cardNumber,
                        cardExpirationDate = savedCardItemData.expirationDateRawValue,
                    )
                }

                is Response.Error -> {
                    // LoadFinished is set before the error, so the Loading state set before the
                    // call is ended first.
                    paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.LoadFinished
                    paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.ErrorSnackBar(response.error)
                }
            }
        }
    }

    /**
     * Sets Loading, fetches the cards on ioContext, then hands the Response to
     * handleSuccessLoading or handleErrorLoading.
     */
    private fun loadCardList() {
        paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.Loading

        viewModelScope.launch {
            val response = withContext(ioContext) {
                paymentMethodsRepository.getUserSavedCards()
            }

            when (response) {
                is Response.Success -> handleSuccessLoading(response.result)
                is Response.Error -> handleErrorLoading(response.error)
            }
        }
    }

    private fun handleSuccessLoading(cardList: List<SettingsCardListItemData>) {
        paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.LoadFinished

        // The list is assigned rather than merged, so any earlier list and any local deletions are
        // discarded; an empty result makes updateUIState emit Empty.
        cardsList = cardList
            .map(paymentSavedCardListItemMapper::map)
            .toMutableList()

        updateUIState()
    }

    /**
     * cardsList is left as it was, so the error state does not clear previously loaded cards.
     */
    private fun handleErrorLoading(exception: Exception) {
        paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.LoadFinished
        paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.Error(exception)
    }

    private fun removeCard(cardId: Long) {
        // If no card has that id the list is left as is; if several match, only the first is
        // removed.
        val data = cardsList.find { it.id.toLong() == cardId } ?: return
        cardsList.remove(data)
    }

    /**
     * A zero-size list always yields Empty. Otherwise CardList receives cardsList itself, the same
     * mutable list that later removeCard calls change.
     */
    private fun updateUIState() {
        if (cardsList.isEmpty()) {
            paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.Empty
            return
        }

        paymentSavedCardListStateLiveData.value = PaymentSavedCardListState.CardList(cardsList)
    }

    /**
     * Null arguments are left out of the map, so the onStart event is sent with an empty map and
     * card events carry card_number and card_date.
     */
    private fun sendAnalyticsEvent(
        eventName: String,
        cardNumber: String? = null,
        cardExpirationDate: String? = null,
    ) {
        val parameters = buildMap {
            if (cardNumber != null) {
                put("card_number", cardNumber)
            }
            if (cardExpirationDate != null) {
                put("card_date", cardExpirationDate)
            }
        }

        analyticsFacade.sendEvent(eventName, parameters)
    }
}
