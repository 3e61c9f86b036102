/*
 * Keeps a LiveData flag that mirrors whether the user is logged in. onLogOut starts clearing the
 * locally stored advert repositories on the IO context, logs out through the controller, and then
 * publishes the new login state.
 */
package uz.avtoelon.settings.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.network.model.Auth
import uz.avtoelon.base.LogoutController
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import kotlin.coroutines.CoroutineContext

class LogOutViewModel(
    private val logoutController: LogoutController,
    private val userAuth: Auth,
    private val postLocalDraftProceedAdvertRepository: PostLocalDraftProceedAdvertRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {
    private val mutableLogOutActionLiveData = MutableLiveData(userAuth.isLoggedIn())
    val logOutActionLiveData: LiveData<Boolean>
        get() = mutableLogOutActionLiveData

    fun onLogOut() {
        // The clearing coroutine runs asynchronously, so the logout and the LiveData update below
        // do not wait for it to finish.
        viewModelScope.launch(ioContext) {
            postLocalDraftProceedAdvertRepository.clearAll()
            postCurrentAdvertRepository.clearAll()
        }
        logoutController.logout()
        // Assigning value directly means onLogOut must be called on the main thread.
        mutableLogOutActionLiveData.value = userAuth.isLoggedIn()
    }
}
