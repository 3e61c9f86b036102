/*
 * Turns flow actions from FlowActionsRepository into navigation events for the FlowFragment that
 * owns this tab's screen. It subscribes on creation, unsubscribes when cleared or while the
 * fragment is hidden, and resubscribes when shown again. An action is claimed only when its screen
 * equals this view model's screen, so each tab reacts only to actions aimed at it.
 */
package uz.avtoelon.navigation.navigation.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import kz.albevo.archextension.TorvilioMutableLiveData

import uz.avtoelon.main.domain.FlowActionObserver
import uz.avtoelon.main.domain.FlowActionsRepository
import uz.avtoelon.main.domain.model.AddAction
import uz.avtoelon.main.domain.model.FlowAction
import uz.avtoelon.main.domain.model.ReplaceAction
import uz.avtoelon.navigation.navigation.BottomTabScreen

internal class FlowViewModel(
    private val bottomTabScreen: BottomTabScreen?,
    private val flowActionsRepository: FlowActionsRepository
) : ViewModel(), FlowActionObserver {

    private val tabScreenMutableLiveData = TorvilioMutableLiveData<BottomTabScreen>()
    private val replaceScreenMutableLiveData = TorvilioMutableLiveData<BottomTabScreen>()
    private val addScreenMutableLiveData = TorvilioMutableLiveData<BottomTabScreen>()

    val tabScreenLiveData: LiveData<BottomTabScreen>
        get() = tabScreenMutableLiveData

    val replaceScreenLiveData: LiveData<BottomTabScreen>
        get() = replaceScreenMutableLiveData

    val addScreenLiveData: LiveData<BottomTabScreen>
        get() = addScreenMutableLiveData

    init {
        subscribeToActions()
    }

    override fun onCleared() {
        unsubscribeFromActions()
    }

    /**
     * Returns true when this view model handled the action, and false when the action is of
     * another kind or aimed at a different screen.
     */
    override fun notify(flowAction: FlowAction): Boolean {
        return handleFlowAction(flowAction)
    }

    fun onStart() {
        // Called from onViewCreated, so the starting screen is emitted again whenever the
        // fragment's view is recreated.
        tabScreenMutableLiveData.value = bottomTabScreen
    }

    fun onHiddenChanged(isHidden: Boolean) {
        // While hidden, this flow is not subscribed and cannot claim any action.
        if (isHidden) {
            unsubscribeFromActions()
        } else {
            subscribeToActions()
        }
    }

    private fun subscribeToActions() {
        flowActionsRepository.subscribeForEvents(this)
    }

    private fun unsubscribeFromActions() {
        flowActionsRepository.unsubscribeFromEvents(this)
    }

    private fun handleFlowAction(flowAction: FlowAction): Boolean {
        return when (flowAction) {
            is ReplaceAction -> {
                handleReplaceAction(flowAction.tabScreen)
            }
            is AddAction -> {
                handleAddAction(flowAction.tabScreen)
            }
            else -> false
        }
    }

    private fun handleReplaceAction(tabScreen: BottomTabScreen): Boolean {
        // Compared with ==, so the screen type's equals decides whether this flow owns the action.
        return if (tabScreen == bottomTabScreen) {
            replaceScreenMutableLiveData.value = tabScreen
            return true
        } else false
    }

    private fun handleAddAction(tabScreen: BottomTabScreen): Boolean {
        return if (tabScreen == bottomTabScreen) {
            addScreenMutableLiveData.value = tabScreen
            return true
        } else false
    }
}
