/*
 * Drives the cabinet screen for a signed-out user by turning lifecycle callbacks and clicks into
 * targets on navigationLiveData and an NPS prompt request on npsStartLiveData. onStart sends a
 * view event, checks NPS eligibility on ioContext, and handles the UserAdvertsAuthorizedException
 * source by logging out, clearing local advert data and routing to Auth. onResume sends a
 * logged-in user on to the authorized cabinet, except when the screen came from that exception
 * source. All navigation writes happen on the calling thread, and background work runs in
 * viewModelScope.
 */
package uz.avtoelon.cabinet.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.network.model.Auth
import uz.avtoelon.base.LogoutController
import uz.avtoelon.cabinet.analytics.CabinetAnalyticsFacade
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.presentation.model.CabinetUnauthorizedNavigation
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.presentation.model.CabinetNpsData
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository

/**
 * uiContext and ioContext are constructor parameters with Main and IO defaults, so callers can
 * supply other contexts for the launched coroutines.
 */
class CabinetUnauthorizedViewModel(
    private val cabinetSource: CabinetSource,
    private val cabinetAnalyticsFacade: CabinetAnalyticsFacade,
    private val auth: Auth,
    private val mergeSavedSearchesRepository: MergeSavedSearchesRepository,
    private val postLocalDraftProceedAdvertRepository: PostLocalDraftProceedAdvertRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase,
    private val logoutController: LogoutController,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    /**
     * Every write to this LiveData assigns value directly, outside any coroutine, so the public
     * methods that navigate must be called on the main thread.
     */
    private val _navigationLiveData: MutableLiveData<CabinetUnauthorizedNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<CabinetUnauthorizedNavigation> = _navigationLiveData

    private val _npsStartLiveData: MutableLiveData<CabinetNpsData> = TorvilioMutableLiveData()
    val npsStartLiveData: LiveData<CabinetNpsData> = _npsStartLiveData

    fun onStart() {
        sendViewCabinetEvent()
        startNps()
        handleNavigationFromUserAdvertsAuthorizedException()
    }

    /**
     * The check runs on every resume, so a login that finished while this screen was paused
     * redirects on return. The exception source is excluded because onStart already logged that
     * session out and sent the user to Auth.
     */
    fun onResume() {
        if (auth.isLoggedIn() && !isFromUserAdvertsAuthorizedException()) {
            navigateToCabinet()
        }
    }

    fun onSettingClicked() {
        _navigationLiveData.value = CabinetUnauthorizedNavigation.Settings
    }

    fun onLoginClicked() {
        _navigationLiveData.value = CabinetUnauthorizedNavigation.Auth
    }

    /**
     * The merge is launched and not awaited, so navigation to Cabinet happens at once while the
     * merge is still running on ioContext.
     */
    fun onAuthSuccess() {
        mergeSavedSearches()
        _navigationLiveData.value = CabinetUnauthorizedNavigation.Cabinet
    }

    /**
     * Navigation is set first on the calling thread, and the analytics event is then sent on
     * ioContext without being awaited.
     */
    fun onCareServiceConversationClicked() {
        _navigationLiveData.value = CabinetUnauthorizedNavigation.CareServiceConversation
        viewModelScope.launch(ioContext) {
            cabinetAnalyticsFacade.sendClickMessageAvtoelonAdminEvent()
        }
    }

    /**
     * Only the UserAdvertsAuthorizedException source reaches onLogout. Any other source returns
     * without side effects.
     */
    private fun handleNavigationFromUserAdvertsAuthorizedException() {
        if (!isFromUserAdvertsAuthorizedException()) {
            return
        }

        onLogout()
    }

    private fun isFromUserAdvertsAuthorizedException() =
        cabinetSource == CabinetSource.UserAdvertsAuthorizedException

    /**
     * Both clearAll calls run in order inside one background coroutine. logout and the Auth
     * navigation go ahead at once and do not wait for them.
     */
    private fun onLogout() {
        viewModelScope.launch(ioContext) {
            postLocalDraftProceedAdvertRepository.clearAll()
            postCurrentAdvertRepository.clearAll()
        }

        logoutController.logout()

        _navigationLiveData.value = CabinetUnauthorizedNavigation.Auth
    }

    /**
     * Eligibility is checked on ioContext and the LiveData is written only after switching to
     * uiContext, because setting value requires the main thread. When the user is not eligible,
     * nothing is emitted.
     */
    private fun startNps() {
        viewModelScope.launch(ioContext) {
            if (!npsSessionBasedEligibilityUseCase.shouldShowNps()) {
                return@launch
            }
            withContext(uiContext) {
                _npsStartLiveData.value = CabinetNpsData.Nps
            }
        }
    }

    private fun mergeSavedSearches() {
        viewModelScope.launch(ioContext) {
            mergeSavedSearchesRepository.mergeSavedSearches()
        }
    }

    private fun sendViewCabinetEvent() {
        cabinetAnalyticsFacade.sendViewCabinetEvent(cabinetSource)
    }

    private fun navigateToCabinet() {
        _navigationLiveData.value = CabinetUnauthorizedNavigation.Cabinet
    }
}
