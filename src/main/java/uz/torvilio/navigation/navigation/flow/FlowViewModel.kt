/*
 * Connects a shared FlowActionsRepository to the UI for one bottom tab. The view model subscribes
 * as an observer when it is created, and the repository passes each action to notify. Replace and
 * add actions that name the same tab as the constructor's are published through separate LiveData
 * and return true; every other action returns false. onStart publishes the tab itself.
 * onHiddenChanged unsubscribes while the tab is hidden and resubscribes when it is shown, so a
 * hidden tab receives no actions; onCleared removes the subscription for good.
 */
package uz.torvilio.navigation.navigation.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.torvilio.main.domain.FlowActionObserver
import uz.torvilio.main.domain.FlowActionsRepository
import uz.torvilio.main.domain.model.AddAction
import uz.torvilio.main.domain.model.FlowAction
import uz.torvilio.main.domain.model.ReplaceAction
import uz.torvilio.navigation.navigation.BottomTabScreen

class FlowViewModel(
    private val bottomTabScreen: BottomTabScreen?,
    private val flowActionsRepository: FlowActionsRepository
) : ViewModel(), FlowActionObserver {
    private val tabScreenLiveDataMutable = TorvilioMutableLiveData<BottomTabScreen?>()
    private val replaceScreenLiveDataMutable = TorvilioMutableLiveData<BottomTabScreen?>()
    private val addScreenLiveDataMutable = TorvilioMutableLiveData<BottomTabScreen?>()
    val tabScreenLiveData = tabScreenLiveDataMutable as LiveData<BottomTabScreen?>
    val replaceScreenLiveData = replaceScreenLiveDataMutable as LiveData<BottomTabScreen?>
    val addScreenLiveData = addScreenLiveDataMutable as LiveData<BottomTabScreen?>

    init {
        subscribeToActions()
    }

    override fun onCleared() {
        unsubscribeFromActions()
    }

    /**
     * The result is handleFlowAction's answer: true only when the action is a replace or add aimed
     * at this tab.
     */
    override fun notify(flowAction: FlowAction): Boolean {
        return handleFlowAction(flowAction)
    }

    fun onStart() {
        tabScreenLiveDataMutable.value = bottomTabScreen
    }

    /**
     * Each call re-registers or unregisters, so the subscription follows the latest hidden state.
     */
    fun onHiddenChanged(isHidden: Boolean) {
        if (isHidden) unsubscribeFromActions() else subscribeToActions()
    }

    private fun subscribeToActions() {
        flowActionsRepository.subscribeForEvents(this)
    }

    private fun unsubscribeFromActions() {
        flowActionsRepository.unsubscribeFromEvents(this)
    }

    private fun handleFlowAction(flowAction: FlowAction): Boolean {
        return when (flowAction) {
            is ReplaceAction -> handleReplaceAction(flowAction.tabScreen)
            is AddAction -> handleAddAction(flowAction.tabScreen)
            else -> false
        }
    }

    private fun handleReplaceAction(tabScreen: BottomTabScreen): Boolean {
        // Ownership is decided by equality with the constructor tab; when bottomTabScreen is null
        // nothing matches, because tabScreen is non-null.
        return if (tabScreen == bottomTabScreen) {
            replaceScreenLiveDataMutable.value = tabScreen
            true
        } else {
            false
        }
    }

    private fun handleAddAction(tabScreen: BottomTabScreen): Boolean {
        return if (tabScreen == bottomTabScreen) {
            addScreenLiveDataMutable.value = tabScreen
            true
        } else {
            false
        }
    }
}
