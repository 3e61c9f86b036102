/*
 * Decides whether to fetch the care service thread id at once or to ask for sign-in first,
 * depending on auth.isLoggedIn. After a successful sign-in the fetch runs as well, and a failed
 * sign-in ends in Finish. Outcomes go out on two LiveData streams: navigation steps, and
 * exceptions from the repository. The fetch runs on the IO dispatcher and posts its result, while
 * the synchronous branches set values directly on the caller's thread.
 */
package kz.albevo.message.conversation.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.domain.ThreadRepository
import kz.albevo.message.extension.isLoggedIn
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.model.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LoadCareServiceViewModel(
    private val threadRepository: ThreadRepository,
    private val auth: Auth,
    private val messageConfigProvider: MessageConfigProvider
) : ViewModel() {

    private val mutableNavigationLiveData = TorvilioMutableLiveData<LoadCareServiceNavigation>()
    val navigationLiveData: LiveData<LoadCareServiceNavigation>
        get() = mutableNavigationLiveData

    private val mutableErrorLiveData = TorvilioMutableLiveData<Exception>()
    val errorLiveData: LiveData<Exception>
        get() = mutableErrorLiveData

    fun onCreate() {
        if (auth.isLoggedIn) {
            getCareServiceThreadId()
        } else {
            // Set with value rather than postValue because onCreate is called from the activity on
            // the main thread.
            mutableNavigationLiveData.value =
                LoadCareServiceNavigation.OpenAuth(messageConfigProvider.shouldSkipSetupPasswordScreen())
        }
    }

    fun onAuthSuccess() {
        getCareServiceThreadId()
    }

    fun onAuthFailed() {
        mutableNavigationLiveData.value = LoadCareServiceNavigation.Finish
    }

    private fun getCareServiceThreadId() {
        // The repository call runs off the main thread, so results must use postValue, since
        // setting value from a background thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = threadRepository.getCareServiceThreadId()) {
                is Response.Success -> mutableNavigationLiveData.postValue(
                    LoadCareServiceNavigation.OpenConversations(response.result)
                )
                is Response.Error -> mutableErrorLiveData.postValue(response.error)
            }
        }
    }
}
