/*
 * Keeps the account balance observable for the UI: each ON_RESUME event of a lifecycle this object
 * observes launches a coroutine on uiContext, loads the current user on ioContext, then posts the
 * user's balance to a LiveData.
 */
package uz.avtoelon.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

class PersonalAccountViewModel(
    private val userRepository: UserRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main), LifecycleObserver {

    private val balanceLiveData: MutableLiveData<Long> = TorvilioMutableLiveData()

    fun getBalanceLiveData(): LiveData<Long> = balanceLiveData

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = updateBalance()

    private fun updateBalance() {
        launch(uiContext) {
            val user = withContext(ioContext) {
                userRepository.getCurrentUser(false)
            }
            // A null user posts a null balance, so observers of getBalanceLiveData must accept
            // null.
            balanceLiveData.value = user?.balance
        }
    }
}
