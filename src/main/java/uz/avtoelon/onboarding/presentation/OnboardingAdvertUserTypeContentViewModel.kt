/*
 * Loads the number of live adverts for an onboarding page and publishes either that number or a
 * fallback text through two read-only LiveData streams. onStart is the only entry point: without a
 * connection it posts the fallback text at once, otherwise it calls the repository on ioContext
 * and handles the result back on the UI context. Each completed call sets one of the two streams,
 * so an observer should watch both.
 */
package uz.avtoelon.onboarding.presentation

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.onboarding.domain.repositories.OnboardingAdvertCountRepository
import uz.avtoelon.util.CoroutineViewModel

internal class OnboardingAdvertUserTypeContentViewModel(
    private val advertCountRepository: OnboardingAdvertCountRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val resourcesManager: ResourceManager,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Backing mutable holders; outside code only sees the LiveData views below, so values are set
     * only inside this class.
     */
    private val advertCountMutableLiveData = TorvilioMutableLiveData<Int>()
    private val defaultTextMutableLiveData = TorvilioMutableLiveData<String>()

    val advertCountLiveData: LiveData<Int>
        get() = advertCountMutableLiveData
    val defaultTextLiveData: LiveData<String>
        get() = defaultTextMutableLiveData

    fun onStart(isInetConnected: Boolean) {
        if (isInetConnected.not()) {
            // Show error text
            handleAdvertCountError()
            return
        }
        // The repository call runs on ioContext and control resumes on the UI context, so the
        // LiveData value is assigned there.
        launch(uiContext) {
            val advertCountResponse = withContext(ioContext) {
                advertCountRepository.getCountAdvert(Storage.LIVE.nameLowerCased())
            }
            handleAdvertCountResponse(advertCountResponse)
        }
    }

    private fun handleAdvertCountResponse(advertCountResponse: Response<Int, Exception?>) {
        // Any null from getOrNull falls through to the fallback text, while a count of 0 is not
        // null and is still posted as a count.
        val advertCount = advertCountResponse.getOrNull()
        if (advertCount != null) {
            advertCountMutableLiveData.value = advertCount
        } else {
            handleAdvertCountError()
        }
    }

    private fun handleAdvertCountError() {
        // Show error text
        defaultTextMutableLiveData.value = resourcesManager.getString(R.string.fragment_onboarding_user_type_default_text)
    }
}
