/*
 * Holds the current user's balance as LiveData and reloads it each time an observed lifecycle
 * reaches ON_RESUME. The user is fetched inside ioContext and the result is written back inside
 * uiContext, where observers see it.
 */
package uz.avtoelon.payment.topuplist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import uz.avtoelon.util.CoroutineViewModel

/**
 * ioContext can be swapped, for example in tests, instead of the default Dispatchers.IO.
 */
class TopUpListViewModel(
    private val userRepository: UserRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main), LifecycleObserver {

    private val mutableBalanceLiveData = TorvilioMutableLiveData<Long>()
    val balanceLiveData: LiveData<Long> = mutableBalanceLiveData

    /**
     * This runs only once the ViewModel is added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        updateBalance()
    }

    private fun updateBalance() {
        // Each resume starts a new coroutine and none cancel earlier ones, so if several overlap,
        // the last one to finish sets the value.
        launch(uiContext) {
            val user = withContext(ioContext) {
                userRepository.getCurrentUser(false)
            }
            // A null user sets the value to null, so observers must handle a missing balance.
            mutableBalanceLiveData.value = user?.balance
        }
    }
}
