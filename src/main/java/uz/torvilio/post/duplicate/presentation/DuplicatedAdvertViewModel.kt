/*
 * Drives the duplicated-advert bottom sheet through three LiveData streams: content, progress and
 * navigation. onStarted reads the stored similar advert from the local data source on ioContext.
 * It maps the advert to a DuplicatedAdvert with a description title, a live flag and a reduced
 * photo path, and sets progress to true before the load and to false after it. Each click handler
 * sets a navigation value and sends one analytics event on ioContext. similarAdvert is assigned
 * only in onStarted, so onEditAdvertClicked does nothing until an advert has been loaded.
 */
package uz.torvilio.post.duplicate.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.domain.PostSuccessEvent
import uz.torvilio.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler
import uz.torvilio.post.duplicate.data.DuplicatedAdvertLocalDataSource
import uz.torvilio.post.duplicate.presentation.model.DuplicatedAdvert
import uz.torvilio.post.duplicate.presentation.model.DuplicatedAdvertNavigation
import uz.torvilio.util.CoroutineViewModel

class DuplicatedAdvertViewModel(
    private val resourceManager: ResourceManager,
    private val duplicatedAdvertLocalDataSource: DuplicatedAdvertLocalDataSource,
    private val navigationEventRepository: NavigationEventRepository,
    private val duplicatedAdvertAnalyticsHandler: DuplicatedAdvertAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Set from the advert loaded in onStarted. It stays null until then, and also when no advert
     * was stored.
     */
    private var similarAdvert: Advertisement? = null

    private val duplicatedAdvertLiveData: MutableLiveData<DuplicatedAdvert> = TorvilioMutableLiveData()
    private val progressLiveData: MutableLiveData<Boolean> = TorvilioMutableLiveData()
    private val navigationLiveData: MutableLiveData<DuplicatedAdvertNavigation> = TorvilioMutableLiveData()

    fun getSimilarAdvertLiveData(): LiveData<DuplicatedAdvert> {
        return duplicatedAdvertLiveData
    }

    fun getProgressLiveData(): LiveData<Boolean> {
        return progressLiveData
    }

    fun getNavigationLiveData(): LiveData<DuplicatedAdvertNavigation> {
        return navigationLiveData
    }

    fun onStarted() {
        // This coroutine runs on the UI context and is separate from the analytics one below. The
        // view event is therefore sent whether or not an advert is found.
        launch {
            progressLiveData.value = true

            val advertisement = withContext(ioContext) {
                duplicatedAdvertLocalDataSource.getSimilarAdvert()
            }
            // With no stored advert, the dialog is told to close and progress is reset to false
            // before returning.
            if (advertisement == null) {
                Logger.e(TAG, "Similar advert is null")
                navigationLiveData.value = DuplicatedAdvertNavigation.CloseDialog
                progressLiveData.value = false
                return@launch
            }

            // Kept so that onEditAdvertClicked can open editing of this same advert.
            similarAdvert = advertisement

            val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)

            // The title and the flag both depend on whether storageId equals Storage.LIVE. Any
            // other storage gets the moderation description title.
            duplicatedAdvertLiveData.value = DuplicatedAdvert(
                advertBuilder = advertisementBuilder,
                descriptionTitle = getDescriptionTitle(isLiveAdvert(advertisement.storageId)),
                isLiveAdvert = isLiveAdvert(advertisement.storageId),
                photoPath = getPhotoPath(advertisement)
            )
            progressLiveData.value = false
        }
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("view_duplicate_popup")
        }
    }

    fun onEditAdvertClicked() {
        // Returns without navigating or sending analytics while onStarted has not stored an
        // advert.
        val similarAdvert = similarAdvert ?: return
        navigationLiveData.value = DuplicatedAdvertNavigation.OpenEditAdvert(similarAdvert)
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("click_edit_duplicate_popup")
        }
    }

    fun onCabinetClicked() {
        // The PostSuccessEvent with MODER status is added to the navigation repository before the
        // cabinet navigation value is set.
        navigationEventRepository.addEvent(PostSuccessEvent(Counter.Status.MODER))
        navigationLiveData.value = DuplicatedAdvertNavigation.OpenCabinet
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("click_cabinet_duplicate_popup")
        }
    }

    fun onCurrentPostAdvertClicked() {
        // Continuing with the current post only closes the dialog; the loaded advert is left
        // unchanged.
        navigationLiveData.value = DuplicatedAdvertNavigation.CloseDialog
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("click_next_duplicate_popup")
        }
    }

    private fun isLiveAdvert(storage: Storage): Boolean {
        return storage == Storage.LIVE
    }

    private fun getDescriptionTitle(isLiveAdvert: Boolean): String {
        return if (isLiveAdvert) {
            resourceManager.getString(R.string.fragment_duplicated_advert_bottom_sheet_live_advert_desc_title)
        } else {
            resourceManager.getString(R.string.fragment_duplicated_advert_bottom_sheet_moderate_advert_desc_title)
        }
    }

    /**
     * Looks only at the first photo. It returns a path when that photo exists, is moderated and
     * has a non-empty imagePath, and null in every other case.
     */
    private fun getPhotoPath(advert: Advertisement): String? {
        if (!advert.hasPhotos() || advert.photos.isEmpty()) {
            return null
        }
        val isModerated = advert.photos.first().isModerated
        if (!isModerated) {
            return null

        }

        val imagePath = advert.photos.first().imagePath
        if (imagePath.isNullOrEmpty()) {
            return null
        }

        return getSmallImageSizePath(imagePath)
    }

    /**
     * For example, "a/b-full.jpg" becomes "a/b-224x168.jpg". A path without "-full.jpg" is
     * returned unchanged, and every occurrence of the suffix is replaced.
     */
    private fun getSmallImageSizePath(photoPath: String): String {
        if (!photoPath.contains("-full.jpg")) {
            return photoPath
        }

        return photoPath.replace("-full.jpg", "-224x168.jpg")
    }

    private companion object {
        /**
         * Used by the Logger.e call in onStarted when no similar advert is stored.
         */
        private const val TAG = "DuplicatedAdvertViewModel"
    }

}
