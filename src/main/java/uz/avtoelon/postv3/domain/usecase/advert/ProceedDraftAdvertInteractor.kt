/*
 * Restores a draft advert that was recorded locally by id, title, last screen name and expiry.
 * validateLocalKey checks that record and, if it is valid, hands its title to the presenter.
 * startDraftDownload then fetches the advert by that id from temp storage. On success, the
 * advert's values are copied into the current-advert and screens repositories and the post flow is
 * started from draft; then the screen list is filtered and the screen to resume on is chosen.
 * Every failure, including a missing resume screen, goes through one handler that sends analytics
 * and notifies the presenter.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.post.domain.PostAdvertInteractor
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.data.mapper.PostAdvertisementToSavedParameterMapper
import uz.avtoelon.postv3.data.mapper.PostCategoryIdToCategoryNameMapper
import uz.avtoelon.postv3.domain.model.PostDraftAdvertData
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.makeScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostDraftAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.usecase.parameters.PreloadCityOrRegionUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.exceptions.NoSuchScreenException
import uz.avtoelon.postv3.domain.usecase.screens.UpdateScreensUseCase

/**
 * Storage identifier passed to getAdvert when the draft is downloaded.
 */
private const val STORAGE_TEMP = "temp"

/**
 * Source label for the expired-draft event sent when the server answers NotFoundException.
 */
private const val SOURCE_REMOTE_DRAFT = "remote_draft"

/**
 * Source label for the expired-draft event sent when the local key has expired.
 */
private const val SOURCE_LOCAL_DRAFT = "local_draft"

class ProceedDraftAdvertInteractor(
    private val postAdvertInteractor: PostAdvertInteractor,
    private val advertDraftLocalKeyValidityUseCase: AdvertDraftLocalKeyValidityUseCase,
    private val updateScreensUseCase: UpdateScreensUseCase,
    private val postLocalDraftProceedAdvertRepository: PostLocalDraftProceedAdvertRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postScreensRepository: PostScreensRepository,
    private val postDraftAdvertRepository: PostDraftAdvertRepository,
    private val postProceedAdvertSourceRepository: PostProceedAdvertSourceRepository,
    private val postAdvertRepository: PostAdvertRepository,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val advertisementToParameterMapper: PostAdvertisementToSavedParameterMapper,
    private val postCategoryIdToCategoryNameMapper: PostCategoryIdToCategoryNameMapper,
    private val preloadCityOrRegionUseCase: PreloadCityOrRegionUseCase
) {
    /**
     * Clears the local record and returns without calling the presenter when the key is invalid,
     * so only a valid key leads to onAdvertDraftLocalKeyValid.
     */
    fun validateLocalKey(presenter: PostDraftAdvertPresenter) {
        // Runs before the validity branch, so an expired key is reported whichever way that branch
        // goes.
        sendDraftExpiredEventIfLocalKeyExpired()
        if (!advertDraftLocalKeyValidityUseCase.isLocalKeyValid) {
            clearDraftAdvertLocalKey()
            return
        }
        presenter.onAdvertDraftLocalKeyValid(postLocalDraftProceedAdvertRepository.advertTitle)
    }

    /**
     * Handles exactly one branch for Success or Error; a response that is neither does nothing
     * after the start notification.
     */
    fun startDraftDownload(presenter: PostDraftAdvertPresenter) {
        presenter.onAdvertDraftDownloadStarted()
        postDraftAdvertRepository.getAdvert(STORAGE_TEMP, getAdvertId())
            .apply {
                if (this is Response.Error) handleError(error, presenter)
                if (this is Response.Success) handleSuccess(result, presenter)
            }
    }

    private fun getAdvertId(): Long {
        return postLocalDraftProceedAdvertRepository.advertId
    }

    fun clearDraftAdvertLocalKey() {
        postLocalDraftProceedAdvertRepository.clearAll()
    }

    private fun sendDraftExpiredEventIfLocalKeyExpired() {
        if (advertDraftLocalKeyValidityUseCase.isLocalKeyExpired) {
            postAdvertAnalyticsFacade.sendExpiredDraftAdvertEvent(SOURCE_LOCAL_DRAFT)
        }
    }

    /**
     * Fills the repositories first, then resolves screens, then preloads city or region. The
     * preload runs even when screen resolution has already reported a failure to the presenter,
     * because createScreenData reports errors instead of throwing.
     */
    private fun handleSuccess(advertisement: Advertisement, presenter: PostDraftAdvertPresenter) {
        PostDraftAdvertData(
            advertId = advertisement.id,
            storageId = advertisement.storageId.nameLowerCased(),
            categoryId = advertisement.category,
            categoryName = postCategoryIdToCategoryNameMapper.map(advertisement.category),
            savedPostParameters = advertisementToParameterMapper.map(advertisement)
        ).also { postDraftAdvertData ->
            saveDraftToRepositories(postDraftAdvertData)
            createScreenData(presenter)
            preloadCityOrRegionUseCase.execute()
        }
    }

    private fun handleError(throwable: Exception, presenter: PostDraftAdvertPresenter) {
        handleAdvertDraftDownloadFail(throwable, presenter)
    }

    /**
     * A screen-list error takes the same failure path as a failed download.
     */
    private fun createScreenData(presenter: PostDraftAdvertPresenter) {
        postScreensRepository.getScreens()
            .apply {
                if (this is Response.Success) handleScreenResponseSuccess(result, presenter)
                if (this is Response.Error) handleAdvertDraftDownloadFail(error, presenter)
            }
    }

    /**
     * Only NotFoundException clears the local record and counts as a remote expiry; other errors
     * keep the record. Every failure sends a view-error event and reaches the presenter.
     */
    private fun handleAdvertDraftDownloadFail(throwable: Exception, presenter: PostDraftAdvertPresenter) {
        if (throwable is NotFoundException) {
            clearDraftAdvertLocalKey()
            postAdvertAnalyticsFacade.sendExpiredDraftAdvertEvent(SOURCE_REMOTE_DRAFT)
        }
        postAdvertAnalyticsFacade.sendViewErrorEvent(mergeExceptionTypeAndMessage(throwable))
        presenter.onAdvertDraftDownloadFail(throwable)
    }

    /**
     * With a null cause and the message "x", this gives " x"; with both null, it gives a single
     * space.
     */
    private fun mergeExceptionTypeAndMessage(throwable: Exception) =
        "${throwable.cause?.toString().orEmpty()} ${throwable.message.orEmpty()}"

    /**
     * Filters a mutable copy of the screens, then uses the index of the chosen screen in that
     * filtered list for progress.
     */
    private fun handleScreenResponseSuccess(screenData: List<PostScreenData>, presenter: PostDraftAdvertPresenter) {
        updateScreensUseCase.getScreens(screenData.toMutableList()).also { filteredScreenData ->
            val lastSavedScreen = getLastPostScreenDataToNavigate(filteredScreenData)

            // Null comes back only when the filtered list is empty, so the restore fails with
            // NoSuchScreenException.
            if (lastSavedScreen == null) {
                handleAdvertDraftDownloadFail(NoSuchScreenException(), presenter)
                return@handleScreenResponseSuccess
            }

            makeScreenProgress(filteredScreenData, filteredScreenData.indexOf(lastSavedScreen))
                .let { progress ->
                    postAdvertAnalyticsFacade.sendNewAdvertDraftFilling(
                        postProceedAdvertSourceRepository.source,
                        lastSavedScreen.name.value
                    )

                    // On success the local record is cleared before the presenter is told the
                    // restore is complete.
                    postLocalDraftProceedAdvertRepository.clearAll()
                    presenter.onAdvertDraftRestoreComplete(lastSavedScreen, progress)
                }
        }
    }

    // Returns the screen after the last saved one, or the saved one itself if it is the last in the list
    private fun getLastPostScreenDataToNavigate(filteredScreenData: List<PostScreenData>): PostScreenData? {
        // The saved name comes from the local record, and the same value was copied into the
        // screens repository during saving.
        val lastScreenName = postLocalDraftProceedAdvertRepository.lastScreenName
        return filteredScreenData
            .find { postScreenData ->
                postScreenData.name.value == lastScreenName
            }
            .let { lastSavedScreen ->
                try {
                    // For screens [A, B, C], a saved B gives C. A saved C makes index 3 throw, so
                    // C itself is returned. An unmatched name gives indexOf(null) = -1, so the
                    // first screen is returned.
                    getNextScreenData(lastSavedScreen, filteredScreenData)
                } catch (e: Exception) {
                    lastSavedScreen
                }
            }
    }

    private fun getNextScreenData(lastSavedScreen: PostScreenData?, screenData: List<PostScreenData>) =
        screenData[screenData.indexOf(lastSavedScreen) + 1]

    /**
     * Writes current-advert fields, the last screen name and saved values before startAdvertPost
     * is called.
     */
    private fun saveDraftToRepositories(postDraftAdvertData: PostDraftAdvertData) {
        saveToPostCurrentAdvertRepository(postDraftAdvertData)
        saveLastScreenNameToRepository()
        saveParametersToRepository(postDraftAdvertData.savedPostParameters)
        setPostAdvertData()
    }

    private fun saveToPostCurrentAdvertRepository(postDraftAdvertData: PostDraftAdvertData) {
        postCurrentAdvertRepository.setStorageId(postDraftAdvertData.storageId.lowercase())
        postCurrentAdvertRepository.setCategoryId(postDraftAdvertData.categoryId)
        postCurrentAdvertRepository.setAdvertId(postDraftAdvertData.advertId)
        postCurrentAdvertRepository.setCategoryName(postCategoryIdToCategoryNameMapper.map(postDraftAdvertData.categoryId))
    }

    private fun saveLastScreenNameToRepository() {
        // Copies the last screen name from the local record into the screens repository.
        postScreensRepository.saveLastScreenName(postLocalDraftProceedAdvertRepository.lastScreenName)
    }

    private fun saveParametersToRepository(savedPostParameters: List<SavedPostParameter>) {
        postCurrentAdvertRepository.setSavedValues(savedPostParameters)
    }

    /**
     * Starts posting with the stored category, source and old-post flag, always marked as coming
     * from a draft.
     */
    private fun setPostAdvertData() {
        postAdvertRepository.readPostAdvertData().let {
            postAdvertInteractor.startAdvertPost(
                catId = it.catId,
                isFromDraft = true,
                source = it.source,
                shouldOpenOldPost = it.shouldOpenOldPost
            )
        }
    }
}
