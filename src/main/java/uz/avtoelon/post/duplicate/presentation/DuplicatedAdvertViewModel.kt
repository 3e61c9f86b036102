/*
 * Drives a dialog that shows a stored advert similar to the one being posted. onStarted reads that
 * advert from duplicatedAdvertLocalDataSource on ioContext, keeps it in similarAdvert and
 * publishes a display model, switching the progress flag on and then off. If no advert is stored,
 * it asks the view to close. Each click handler posts one navigation target to navigationLiveData
 * and sends an analytics event on ioContext. The edit click does nothing until onStarted has
 * stored an advert.
 */
package uz.avtoelon.post.duplicate.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.PostSuccessEvent
import uz.avtoelon.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler
import uz.avtoelon.post.duplicate.data.DuplicatedAdvertLocalDataSource
import uz.avtoelon.post.duplicate.presentation.model.DuplicatedAdvert
import uz.avtoelon.post.duplicate.presentation.model.DuplicatedAdvertNavigation
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

class DuplicatedAdvertViewModel(
    private val resourceManager: ResourceManager,
    internal val duplicatedAdvertLocalDataSource: DuplicatedAdvertLocalDataSource,
    private val navigationEventRepository: NavigationEventRepository,
    private val duplicatedAdvertAnalyticsHandler: DuplicatedAdvertAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Set only by onStarted after a non-null load, and read by onEditAdvertClicked. Before that,
     * or after a null load, the edit click is ignored.
     */
    private var similarAdvert: Advertisement? = null

    private val mutableDuplicatedAdvertLiveData: MutableLiveData<DuplicatedAdvert> = TorvilioMutableLiveData()
    val similarAdvertLiveData: LiveData<DuplicatedAdvert> = mutableDuplicatedAdvertLiveData

    private val mutableProgressLiveData: MutableLiveData<Boolean> = TorvilioMutableLiveData()
    val progressLiveData: LiveData<Boolean> = mutableProgressLiveData

    private val mutableNavigationLiveData: MutableLiveData<DuplicatedAdvertNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<DuplicatedAdvertNavigation> = mutableNavigationLiveData

    fun onStarted() {
        launch {
            // Progress is set before the IO read and cleared on both the null path and the success
            // path, so the spinner never stays on after a completed load.
            mutableProgressLiveData.value = true

            val advert = withContext(ioContext) {
                duplicatedAdvertLocalDataSource.similarAdvert
            }
            if (advert == null) {
                Logger.e(TAG, "Similar advert is null")
                // With no advert to compare against, the dialog closes instead of showing an empty
                // model.
                mutableNavigationLiveData.value = DuplicatedAdvertNavigation.CloseDialog
                mutableProgressLiveData.value = false
                return@launch
            }
            similarAdvert = advert
            val builder = AdvertisementBuilder.newInstance(advert)
            mutableDuplicatedAdvertLiveData.value = DuplicatedAdvert(
                builder = builder,
                descriptionTitle = getDescriptionTitle(isLiveAdvert = advert.isLiveAdvert),
                isLiveAdvert = advert.isLiveAdvert,
                photoPath = getPhotoPath(advert)
            )
            mutableProgressLiveData.value = false
        }
        // This runs in a separate coroutine on ioContext, so the view event is sent whether or not
        // the advert loads.
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("view_duplicate_popup")
        }
    }

    fun onEditAdvertClicked() {
        val advert = similarAdvert
        if (advert != null) {
            mutableNavigationLiveData.value = DuplicatedAdvertNavigation.OpenEditAdvert(advert)
            launch(ioContext) {
                duplicatedAdvertAnalyticsHandler.sendEvent("click_edit_duplicate_popup")
            }
        }
    }

    fun onCabinetClicked() {
        // A PostSuccessEvent is queued in the repository before the cabinet navigation is emitted.
        navigationEventRepository.addEvent(PostSuccessEvent())
        mutableNavigationLiveData.value = DuplicatedAdvertNavigation.OpenCabinet
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("click_cabinet_duplicate_popup")
        }
    }

    fun onCurrentPostAdvertClicked() {
        mutableNavigationLiveData.value = DuplicatedAdvertNavigation.CloseDialog
        launch(ioContext) {
            duplicatedAdvertAnalyticsHandler.sendEvent("click_next_duplicate_popup")
        }
    }

    /**
     * The advert counts as live only when storageId equals Storage.LIVE. Any other storage id
     * selects the moderation description title.
     */
    private val Advertisement.isLiveAdvert: Boolean
        get() = storageId == Storage.LIVE

    private fun getDescriptionTitle(isLiveAdvert: Boolean): String {
        return if (isLiveAdvert) {
            resourceManager.getString(R.string.fragment_duplicated_advert_bottom_sheet_live_advert_desc_title)
        } else {
            resourceManager.getString(R.string.fragment_duplicated_advert_bottom_sheet_moderate_advert_desc_title)
        }
    }

    private fun getPhotoPath(advert: Advertisement): String? {
        // Only the first photo is ever used. The result is null unless that photo is moderated and
        // has a non-empty imagePath.
        if (!advert.hasPhotos() || advert.photos.isEmpty() || !advert.photos.first().isModerated) return null

        return advert.photos.first().imagePath?.let {
            if (it.isNotEmpty()) getSmallImageSizePath(it) else null
        }
    }

    private fun getSmallImageSizePath(photoPath: String): String {
        // For example, "x/abc-full.jpg" becomes "x/abc-224x168.jpg". A path without the full-size
        // suffix comes back unchanged, and replace swaps every occurrence.
        if (!photoPath.contains(FULL_IMAGE_SIZE)) return photoPath
        return photoPath.replace(FULL_IMAGE_SIZE, MEDIUM_IMAGE_SIZE)
    }

}
