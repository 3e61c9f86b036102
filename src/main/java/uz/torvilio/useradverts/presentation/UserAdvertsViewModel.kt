/*
 * ViewModel for the user-adverts screen that exposes a header built from the current user, plus
 * navigation events for settings and top-up. Coroutines run on the main dispatcher under a job
 * that is cancelled in onCleared. The user is fetched on ioContext, and the header value is then
 * assigned back on main.
 */
package uz.torvilio.useradverts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import uz.torvilio.useradverts.presentation.model.UserAdvertsHeader
import uz.torvilio.useradverts.presentation.model.UserAdvertsNavigation
import uz.torvilio.util.AppUtils
import kotlin.coroutines.CoroutineContext

class UserAdvertsViewModel(
    internal val userRepository: UserRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), CoroutineScope {

    private val job = Job()

    /**
     * Results resume on the main thread, so LiveData values can be set directly, and cancelling
     * job stops every launched coroutine.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    private val _headerLiveData = MutableLiveData<UserAdvertsHeader>()

    // The user is loaded on first access while no header is present yet.
    val headerLiveData: LiveData<UserAdvertsHeader>
        get() {
            // Until a header is set, every read launches another load, including reads made while
            // a fetch is still running or after a null user.
            if (_headerLiveData.value == null) {
                loadUser()
            }
            return _headerLiveData
        }

    private val _navigationLiveData = TorvilioMutableLiveData<UserAdvertsNavigation>()
    val navigationLiveData: LiveData<UserAdvertsNavigation> get() = _navigationLiveData

    fun onSettingsPressed() {
        _navigationLiveData.value = UserAdvertsNavigation.SETTINGS
    }

    fun onTopUpPressed() {
        _navigationLiveData.value = UserAdvertsNavigation.TOP_UP
    }

    private fun loadUser() = launch {
        val user = withContext(ioContext) {
            userRepository.getCurrentUser()
        } ?: return@launch

        val price = AppUtils.getFormattedPrice(user.balance)
        val header = UserAdvertsHeader(
            user.name,
            user.localId,
            price
        )
        _headerLiveData.value = header
    }
}
