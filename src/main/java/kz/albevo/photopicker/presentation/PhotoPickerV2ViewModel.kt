/*
 * Runs the picker screen that offers the camera alongside the device photos. onStart runs
 * LoadPhotosUseCase on ioContext with this view model as its presenter. The progress, success and
 * error callbacks feed the list state handler, which holds the items and the selection. Three
 * LiveData carry the output: list state, one-off navigation targets, and actions for selection and
 * done. The camera path checks the permission and asks for it if it is missing; otherwise it gets
 * a temp file on ioContext and navigates to TakePhoto, and the result comes back through
 * onPhotoTaken.
 */
package kz.albevo.photopicker.presentation

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.photopicker.presentation.model.PhotoPickerNavigation
import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.repository.PermissionRepository
import kz.albevo.photopickerv2.domain.repository.PhotoRepository
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosPresenter
import kz.albevo.photopickerv2.domain.usecase.LoadPhotosUseCase
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Sent with RequestTakePhotoPermission so that the permission result coming back can be matched to
 * this request.
 */
internal const val TAKE_PHOTO_PERMISSION_REQUEST_CODE = 1

/**
 * Picker whose grid starts with a button that takes a new photo with the camera. Selection goes
 * through PhotoPickerListStateV2Handler, so no selection limit applies.
 */
internal class PhotoPickerV2ViewModel(
    savedStateHandle: SavedStateHandle,
    private val photoPickerConfig: PhotoPickerConfig,
    private val loadPhotosUseCase: LoadPhotosUseCase,
    private val photoRepository: PhotoRepository,
    private val permissionRepository: PermissionRepository,
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(), PhotoPickerContract.AdapterController, LoadPhotosPresenter {

    /**
     * Holds the grid items and the selection behind photoListState; it gets savedStateHandle and
     * the config, and state saving and clearing are delegated to it.
     */
    private val photoListStateHandler = PhotoPickerListStateV2Handler(savedStateHandle, photoPickerConfig)
    private val navigationLiveData: MutableLiveData<PhotoPickerNavigation> = TorvilioMutableLiveData()
    private val actionLiveData: MutableLiveData<PhotoPickerAction> = TorvilioMutableLiveData()

    val photoListState: LiveData<PhotoPickerListState> get() = photoListStateHandler.photoListStateLiveData
    val navigation: LiveData<PhotoPickerNavigation> get() = navigationLiveData
    val action: LiveData<PhotoPickerAction> get() = actionLiveData

    fun onStart() {
        // Each call starts a new load on ioContext; the use case reports back through the
        // LoadPhotosPresenter callbacks below.
        launch(ioContext) { loadPhotosUseCase.execute(this@PhotoPickerV2ViewModel) }
    }

    fun onDoneClick() {
        // Emits the photos of the selected items, unwrapped from their items, before DoneClick is
        // set on action.
        navigationLiveData.value =
            PhotoPickerNavigation.FinishAfterSelection(photoListStateHandler.allSelectedPhotos.map { it.photo })
        actionLiveData.value = PhotoPickerAction.DoneClick
    }

    fun onClearSelectionClick() = photoListStateHandler.clearPhotoSelection()

    fun onSaveInstanceState() = photoListStateHandler.saveInstanceState()

    /**
     * The camera needs its permission first; once granted the fragment calls this again.
     */
    fun onAddButtonClick() {
        // Without camera permission only the permission request goes out, and no temp file is
        // made.
        if (!permissionRepository.hasPermission(Manifest.permission.CAMERA)) {
            navigationLiveData.value = PhotoPickerNavigation.RequestTakePhotoPermission(TAKE_PHOTO_PERMISSION_REQUEST_CODE)
            return
        }
        launch(ioContext) {
            // The Response, success or error, is passed into TakePhoto unchanged, and the value is
            // set from uiContext because LiveData.setValue requires the main thread.
            val photoFileResponse = photoRepository.getTempFileForPhoto()
            launch(uiContext) { navigationLiveData.value = PhotoPickerNavigation.TakePhoto(photoFileResponse) }
        }
    }

    fun onPhotoTaken(photoPath: String) {
        // The camera result ends the picker with the taken photo's path alone, regardless of any
        // selected photos.
        navigationLiveData.value = PhotoPickerNavigation.FinishAfterCamera(photoPath)
    }

    override fun onPhotoClick(item: PhotoPickerItem) {
        // Opens the photo by its url and leaves the selection as it is.
        navigationLiveData.value = PhotoPickerNavigation.ViewPhoto(item.url)
    }

    override fun onPhotoSelectionClick(item: PhotoPickerItem) {
        photoListStateHandler.togglePhotoSelection(item)
        // item holds the state from before the toggle
        actionLiveData.value = if (item.isSelected) PhotoPickerAction.PhotoUnselect else PhotoPickerAction.PhotoSelect
    }

    /**
     * Called from the load coroutine on ioContext; each handler update is launched in the view
     * model's own scope rather than run on the calling thread.
     */
    override fun onLoadProgress() {
        launch { photoListStateHandler.showLoading() }
    }

    override fun onLoadSuccess(photos: List<Photo>) {
        // Checkboxes show only outside single-photo mode, and every item starts selectable and
        // without a backdrop.
        val items = photos.map { photo ->
            PhotoPickerItem(
                photo = photo,
                shouldShowCheckbox = !photoPickerConfig.isSinglePhotoMode,
                shouldShowBackdrop = false,
                canSelect = true,
            )
        }
        launch { photoListStateHandler.showAllPhotos(items) }
    }

    override fun onLoadError() {
        launch { photoListStateHandler.showError() }
    }
}
