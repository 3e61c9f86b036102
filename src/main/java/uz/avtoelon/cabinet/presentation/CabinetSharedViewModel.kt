/*
 * A ViewModel shared by the cabinet screens that turns user and payment events into one-shot
 * LiveData signals. Those signals ask for a balance reload, a state refresh or update, an adverts
 * update, an NPS prompt or a reaction to tab reselection. Choosing an archive reason runs a CSAT
 * strategy on ioContext and passes this object as its listener. The strategy's callback then
 * switches to uiContext before setting LiveData, after a fixed delay.
 */
package uz.avtoelon.cabinet.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.cabinet.domain.model.CabinetAction
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.model.CabinetNpsData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

class CabinetSharedViewModel(
    private val showMoveToArchiveStrategy: ShowCsatCesStrategy,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), ShowCsatCesListener {

    private val _updateUserAdvertsLiveData = TorvilioMutableLiveData<CabinetAction>()
    val updateUserAdvertsLiveData: LiveData<CabinetAction> = _updateUserAdvertsLiveData

    private val _updateStatesLiveData = TorvilioMutableLiveData<CabinetAction>()
    val updateStatesLiveData: LiveData<CabinetAction> = _updateStatesLiveData

    private val _updateBalanceLiveData = TorvilioMutableLiveData<Unit>()
    val updateBalanceLiveData: LiveData<Unit> = _updateBalanceLiveData

    private val _npsStartLiveData = TorvilioMutableLiveData<CabinetNpsData>()
    val npsStartLiveData: LiveData<CabinetNpsData> = _npsStartLiveData

    private val _bottomNavigationTabLiveData = TorvilioMutableLiveData<Unit>()
    val bottomNavigationTabLiveData: LiveData<Unit> = _bottomNavigationTabLiveData

    /**
     * A refresh reloads the balance as well as the advert states, whereas archiving (below)
     * refreshes only the states.
     */
    fun onRefreshUserAdverts() {
        _updateBalanceLiveData.value = Unit
        _updateStatesLiveData.value = CabinetAction.Refresh
    }

    fun onMovedToArchiveAdvert() {
        _updateStatesLiveData.value = CabinetAction.Refresh
    }

    fun onServicePaymentSuccess() {
        _updateBalanceLiveData.value = Unit
        _updateStatesLiveData.value = CabinetAction.Refresh
    }

    /**
     * Unlike service payment, this emits Update instead of Refresh for the states.
     */
    fun onAdvertDetailsPaymentSuccess() {
        _updateBalanceLiveData.value = Unit
        _updateStatesLiveData.value = CabinetAction.Update
    }

    fun onUpdateUserAdverts(action: CabinetAction) {
        _updateBalanceLiveData.value = Unit
        _updateUserAdvertsLiveData.value = action
    }

    fun onArchiveReasonChosen(reason: ArchiveReasonData) {
        viewModelScope.launch(ioContext) {
            val data = ShowCsatCesData(reasonData = reason)
            // Runs on ioContext inside viewModelScope; the strategy may call back onShowCsatCes on
            // this instance.
            showMoveToArchiveStrategy.execute(data, this@CabinetSharedViewModel)
        }
    }

    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        // Switches to uiContext because the callback can arrive from ioContext, and the LiveData
        // value is set here.
        viewModelScope.launch(uiContext) {
            when (showCsatCesName) {
                ShowCsatCesName.ShowMoveToArchiveCsat -> {
                    // The coroutine belongs to viewModelScope, so if the ViewModel is cleared
                    // during the 1000 ms wait, the CSAT is never emitted.
                    delay(SHOW_MOVE_TO_ARCHIVE_CSAT_DELAY)
                    _npsStartLiveData.value =
                        CabinetNpsData.MoveToArchiveCsat()
                }
                else -> Unit
            }
        }
    }

    fun onBottomNavigationTabReselected() {
        _bottomNavigationTabLiveData.value = Unit
    }

    fun onShowExpiredServiceCsat() {
        _npsStartLiveData.value = CabinetNpsData.ExpiredServiceCsat()
    }
}
