/*
 * Drives the photo-attachment step of a multi-screen posting flow: it keeps the displayed photo
 * list, adds photos from the camera or gallery, removes them with undo, and moves the flow forward
 * or closes it. UI events come in through the Controller methods, most of which start work on the
 * IO context and hand it to a use case, passing this object as the callback. The use cases answer
 * through the presenter methods, which switch back to the UI context and publish results in
 * LiveData fields. The camera file path and the photo list are kept in the SavedStateHandle, so a
 * camera result can still be added and the list rebuilt after the process is recreated. Analytics
 * events are sent on the IO context without waiting for them.
 */
package uz.torvilio.postv3.photo.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.permissions.request.PermissionResponse
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.getOrNull

import uz.torvilio.R
import uz.torvilio.model.exceptions.PhotoSizeException
import uz.torvilio.post.PostAdvertScreenListener
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.factory.PostErrorMessageFactory
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.findPhotoListParameter
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoForwardPresenter
import uz.torvilio.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData
import uz.torvilio.postv3.photo.domain.usecase.AddPhotoFromCameraUseCase
import uz.torvilio.postv3.photo.domain.usecase.AddPhotoFromGalleryUseCase
import uz.torvilio.postv3.photo.domain.usecase.InitAndLoadPhotoUseCase
import uz.torvilio.postv3.photo.domain.usecase.PhotoAddErrorPresenter
import uz.torvilio.postv3.photo.domain.usecase.PhotoListUpdatePresenter
import uz.torvilio.postv3.photo.domain.usecase.RemoveAdvertPhotoPresenter
import uz.torvilio.postv3.photo.domain.usecase.RemovePhotoUseCase
import uz.torvilio.postv3.photo.domain.usecase.RestoreStatePhotosUseCase
import uz.torvilio.postv3.photo.domain.usecase.UndoRemovePhotoUseCase
import uz.torvilio.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.torvilio.postv3.photo.presentation.mapper.PhotoViewDataMapper
import uz.torvilio.postv3.photo.presentation.model.AdvertRemovePhotoErrorData
import uz.torvilio.postv3.photo.presentation.model.PhotoViewData
import uz.torvilio.postv3.photo.presentation.model.PostAttachPhotoNavigation
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.util.CoroutineViewModel

/**
 * The class is both the controller and every presenter its use cases report to, so use-case
 * results come back here rather than as return values.
 */
class PostAttachPhotoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val initAndLoadPhotoUseCase: InitAndLoadPhotoUseCase,
    private val restorePhotosUseCase: RestoreStatePhotosUseCase,
    private val addPhotoFromGalleryUseCase: AddPhotoFromGalleryUseCase,
    private val addPhotoFromCameraUseCase: AddPhotoFromCameraUseCase,
    private val undoRemovePhotoUseCase: UndoRemovePhotoUseCase,
    private val removePhotoUseCase: RemovePhotoUseCase,
    private val permissionRepository: PermissionRepository,
    private val writeExternalStoragePermission: String,
    private val postAttachPhotoRepository: PostAttachPhotoRepository,
    private val resourceManager: ResourceManager,
    private val photoViewDataMapper: PhotoViewDataMapper,
    private val photoSizeExceptionMessageFactory: PhotoSizeExceptionMessageFactory,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    PostAttachPhotoContract.LiveDataProvider,
    PostAttachPhotoContract.Controller,
    PhotoListUpdatePresenter,
    PhotoAddErrorPresenter,
    RemoveAdvertPhotoPresenter,
    GetParametersPresenter,
    GoForwardPresenter {

    // Path of the photo being taken, kept in saved state
    private var takePhotoPath: String?
        get() = savedStateHandle.get<String>(CURRENT_PHOTO_PATH_KEY)
        set(value) {
            // The camera result arrives in a later callback, so the path has to be stored here or
            // it is lost if the process is recreated in between.
            savedStateHandle.set(CURRENT_PHOTO_PATH_KEY, value)
        }

    override val postRegularNavigationLiveData: LiveData<PostRegularNavigation>
        get() = _postRegularNavigationLiveData

    // Each LiveData is exposed read-only through the contract, and only this class writes to the
    // private mutable field behind it.
    private val _postRegularNavigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()

    override val postAttachPhotoNavigationLiveData: LiveData<PostAttachPhotoNavigation>
        get() = _postAttachPhotoNavigationLiveData

    private val _postAttachPhotoNavigationLiveData: MutableLiveData<PostAttachPhotoNavigation> = TorvilioMutableLiveData()

    override val photoListLiveData: LiveData<List<PhotoViewData>>
        get() = _photoListLiveData

    private val _photoListLiveData: MutableLiveData<List<PhotoViewData>> = TorvilioMutableLiveData()

    override val photoRemovedTemporarilyLiveData: LiveData<PhotoViewData>
        get() = _photoRemovedTemporarilyLiveData

    private val _photoRemovedTemporarilyLiveData: MutableLiveData<PhotoViewData> = TorvilioMutableLiveData()

    override val advertRemovePhotoSnackbarMessage: LiveData<AdvertRemovePhotoErrorData>
        get() = _advertRemovePhotoSnackbarMessage

    private val _advertRemovePhotoSnackbarMessage: MutableLiveData<AdvertRemovePhotoErrorData> = TorvilioMutableLiveData()

    private val _addPhotoErrorMessage: MutableLiveData<String> = TorvilioMutableLiveData()
    override val addPhotoErrorMessageLiveData: LiveData<String>
        get() = _addPhotoErrorMessage

    override val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData

    private val _loadingLiveData: MutableLiveData<Boolean> = TorvilioMutableLiveData()

    override val snackbarMessageLiveData: LiveData<String>
        get() = _snackbarMessageLiveData

    private val _snackbarMessageLiveData: MutableLiveData<String> = TorvilioMutableLiveData()

    override fun onStart() {
        sendShowScreenEvent()
        // Loads only when the list is null or empty, so returning to a screen that already shows
        // photos does not reload them or drop unsaved changes.
        if (_photoListLiveData.value.isNullOrEmpty()) loadPhotos()
    }

    override fun onAddPhotoClick() {
        _postAttachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.AttachDialog
        sendClickInsertPhotoEvent()
    }

    override fun onNextClick() {
        // This calls the private wrapper of the same name, not the use case property itself.
        saveAndGoForwardUseCase()
        // Both next buttons do the same save; only the analytics flag tells them apart.
        sendNextButtonClickEvent(isWithPhoto = true)
    }

    override fun onNextWithoutPhotoClick() {
        saveAndGoForwardUseCase()
        sendNextButtonClickEvent(isWithPhoto = false)
    }

    override fun onTakePhotoDialogClick() {
        navigateToTakePhoto()
    }

    override fun onTakePhotoResult() {
        // The path is null when no temp file could be created or none was requested, and then
        // nothing is added.
        val path = takePhotoPath ?: return
        addPhoto(path)
    }

    override fun onGalleryResult(uriList: List<String>) {
        addPhotos(uriList)
    }

    override fun onSaveInstanceState() {
        savePhotoListToState()
    }

    override fun onRestoreInstanceState() {
        restorePhotoListFromState()
    }

    override fun onRestoreTemporaryRemovedPhoto(removedPhoto: PhotoViewData) {
        // The result comes back through onPhotoListUpdate like any other list change.
        launch(ioContext) { undoRemovePhotoUseCase.execute(removedPhoto.photoData, this@PostAttachPhotoViewModel) }
    }

    override fun onPermissionRequestResult(response: PermissionResponse) {
        // A denied response does nothing, and no analytics event is sent for it.
        if (response.isGranted.not()) return
        // Request codes other than the two known ones start no navigation but still send the
        // access event below.
        when (response.code) {
            REQUEST_CODE_TAKE_PHOTO -> navigateToTakePhoto()
            REQUEST_CODE_GALLERY -> navigateToOpenGallery()
        }
        sendGiveAccessToPhotoEvent()
    }

    override fun onAttachPhotoClick() {
        // When the injected permission is already held, the camera opens directly; otherwise the
        // request code is kept so onPermissionRequestResult can resume the same action.
        if (permissionRepository.hasPermission(writeExternalStoragePermission)) navigateToTakePhoto()
        else requestStoragePermission(REQUEST_CODE_TAKE_PHOTO)
    }

    override fun onAttachGalleryClick() {
        if (permissionRepository.hasPermission(writeExternalStoragePermission)) navigateToOpenGallery()
        else requestStoragePermission(REQUEST_CODE_GALLERY)
    }

    override fun onPhotoClick(photoViewData: PhotoViewData) {
        val viewPhotoNavigation = PostAttachPhotoNavigation.ViewPhoto(photoViewData.photoPath)
        _postAttachPhotoNavigationLiveData.value = viewPhotoNavigation
    }

    override fun onRemovePhotoClick(photoViewData: PhotoViewData) {
        launch(ioContext) {
            // The photo is published before removal starts, so the UI can offer undo. postValue is
            // used because this runs on the IO context.
            _photoRemovedTemporarilyLiveData.postValue(photoViewData)
            removePhotoUseCase.execute(photoViewData.photoData, this@PostAttachPhotoViewModel)
        }
    }

    override fun onScreenUpdated(screenListener: PostAdvertScreenListener?) {
        // A null listener means no screen is updated.
        screenListener?.updateScreen(PARAMETER_PHOTO_ID)
    }

    override fun onPhotoListUpdate(newPhotoList: List<PhotoData>, photoList: List<PhotoData>) {
        // Mapping runs on the calling thread; only the LiveData writes move to the UI context.
        // This reply ends every loading state started by add, load or restore.
        val photos = photoViewDataMapper.mapPhotoDataList(photoList)
        launch {
            _loadingLiveData.value = false
            _photoListLiveData.value = photos
        }
    }

    override fun onAdvertPhotoRemoveSuccess() {
        launch(uiContext) {
            _loadingLiveData.value = false
        }
    }

    override fun onAdvertPhotoRemoveError(photoData: PhotoData, exception: Exception) {
        // The photo is wrapped again so the error message carries the photo that failed to be
        // removed.
        val photo = PhotoViewData(photoData)
        launch(uiContext) {
            _loadingLiveData.value = false
            // For example, a NoConnectionException gives the no-connection text; any other
            // exception gives the delete-failed text.
            val errorMessageId = if (exception is NoConnectionException) {
                R.string.fragment_photo_attach_error_no_internet_connection
            } else {
                R.string.fragment_photo_attach_error_delete_failed
            }
            _advertRemovePhotoSnackbarMessage.value = AdvertRemovePhotoErrorData(errorMessageId, photo)
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {

    }

    override fun onAddPhotoError(path: String, exception: Exception) {
        // postValue is used because this can be called from the IO context before the switch
        // below.
        _loadingLiveData.postValue(false)
        launch(uiContext) {
            // A null-pointer failure and a generic failure both go to the add-photo error field,
            // while a size failure goes to the general snackbar with a message built from the
            // exception.
            when (exception) {
                is NullPointerException -> {
                    val errorText = resourceManager.getString(R.string.fragment_photo_attach_error_bitmap_is_null)
                    _addPhotoErrorMessage.value = errorText
                }
                is PhotoSizeException -> {
                    val photoSizeError = photoSizeExceptionMessageFactory.getPhotoSizeExceptionMessage(exception)
                    _snackbarMessageLiveData.value = photoSizeError
                }
                else -> {
                    val errorText = resourceManager.getString(R.string.fragment_photo_attach_error_cannot_save_to_file)
                    _addPhotoErrorMessage.value = errorText
                }
            }
        }
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        // With no photo-list parameter, or no items in it, an empty list is passed on, so the
        // screen starts with no photos.
        val photoListParameter = postParameters.findPhotoListParameter()
        val items = photoListParameter?.items
        // Server-provided items get true as the third flag, while photos added from the camera or
        // gallery pass fromRemote = false.
        val photos = items?.map { PhotoData(it.id, it.icon, true) }
        initAndLoadPhotoUseCase.execute(photos.orEmpty(), this)
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        // The error is shown and the flow closed together; the screen cannot continue without its
        // parameters.
        launch {
            _snackbarMessageLiveData.value = postErrorMessageFactory.makeErrorMessage(error)
            _postRegularNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        // This runs on the calling thread, and a null exception message is sent as an empty
        // string.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(screenData.name.value, error.message.orEmpty(), isColdStart)
    }

    override fun onGetParametersProgress() {
        launch { _loadingLiveData.value = true }
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        // setValue is used directly, so the use case must call this on the main thread.
        _postRegularNavigationLiveData.value = PostRegularNavigation.GoForward(
            screenData = nextScreen,
            progress = postScreenProgress
        )
    }

    override fun onPostFinish() {
        _postRegularNavigationLiveData.value = PostRegularNavigation.PostFinish
    }

    override fun onGetScreensError(exception: Exception) {
        // Navigation goes through the UI context and the analytics event through the IO context,
        // as separate coroutines.
        launch { _postRegularNavigationLiveData.value = PostRegularNavigation.PostClose }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(screenData.name.value, exception.message.orEmpty())
        }
    }

    private fun loadPhotos() {
        launch(ioContext) {
            // A failed repository result counts the same as an empty list.
            val currentList = postAttachPhotoRepository.getPhotos().getOrNull()
            if (currentList.isNullOrEmpty().not()) {
                // The check above ensures the list is not null here. Photos already in the
                // repository are used before asking for parameters, so local changes made earlier
                // are kept.
                initAndLoadPhotoUseCase.execute(currentList!!.toList(), this@PostAttachPhotoViewModel)
            } else {
                // Only with no local photos are the screen parameters fetched;
                // onGetParametersSuccess then starts the same init use case with server items.
                getParametersUseCase.execute(screenData, this@PostAttachPhotoViewModel)
            }
        }
    }

    private fun navigateToTakePhoto() {
        launch {
            // The temp file is created off the main thread, and the rest runs on the UI context.
            val photoFileResponse = withContext(ioContext) { postAttachPhotoRepository.getTempFileForPhoto() }
            // The path is stored before navigation, so onTakePhotoResult can read it back after
            // the camera returns. If the response has no file, null is stored and a later result
            // is ignored.
            savedStateHandle[CURRENT_PHOTO_PATH_KEY] = photoFileResponse.getOrNull()?.file?.absolutePath
            takePhotoPath = photoFileResponse.getOrNull()?.file?.absolutePath
            // The whole response is passed on, so the UI also receives a response that carries no
            // file.
            _postAttachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.TakePhoto(photoFileResponse)
        }
    }

    private fun navigateToOpenGallery() {
        _postAttachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.Gallery
    }

    private fun requestStoragePermission(requestCode: Int) {
        _postAttachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.RequestWriteExternalStoragePermission(requestCode)
    }

    private fun addPhoto(photoPath: String) {
        // Loading is shown at once on the caller's thread, before the IO work starts; it is
        // cleared by onPhotoListUpdate or onAddPhotoError.
        _loadingLiveData.value = true
        launch(ioContext) {
            val photoData = PhotoData(icon = photoPath, fromRemote = false)
            // This object is passed twice, once as the list-update presenter and once as the
            // add-error presenter.
            addPhotoFromCameraUseCase.execute(photoData, this@PostAttachPhotoViewModel, this@PostAttachPhotoViewModel)
        }
    }

    private fun addPhotos(uriList: List<String>) {
        _loadingLiveData.value = true
        launch(ioContext) {
            // Each gallery URI string becomes one local photo, so n URIs give n add attempts in a
            // single call.
            val photos = uriList.map { PhotoData(icon = it, fromRemote = false) }
            addPhotoFromGalleryUseCase.execute(photos, this@PostAttachPhotoViewModel, this@PostAttachPhotoViewModel)
        }
    }

    private fun savePhotoListToState() {
        // The stored list must be a type that SavedStateHandle can keep in saved state.
        savedStateHandle[PHOTO_LIST_KEY] = _photoListLiveData.value
    }

    private fun restorePhotoListFromState() {
        // The restore goes ahead only when three things hold: the in-memory list is empty, the
        // repository has no photos, and a saved list exists.
        if (_photoListLiveData.value.isNullOrEmpty().not()) return

        launch(ioContext) {
            val currentPhotoListFromRepository = postAttachPhotoRepository.getPhotos().getOrNull()
            // Repository photos take priority, and loadPhotos already handles them.
            if (currentPhotoListFromRepository.isNullOrEmpty().not()) return@launch

            val photoListFromState = savedStateHandle.get<List<PhotoViewData>>(PHOTO_LIST_KEY) ?: return@launch

            // Only the underlying photo data is passed on; view data is rebuilt by the mapper when
            // the use case reports back.
            val photoList = photoListFromState.map(PhotoViewData::photoData)
            restorePhotosUseCase.execute(photoList, this@PostAttachPhotoViewModel)
        }
    }

    private fun saveAndGoForwardUseCase() {
        // The save step is given an empty parameter list.
        saveAndGoForwardUseCase.execute(listOf(), screenData, this)
    }

    private fun sendShowScreenEvent() {
        // Analytics calls never block the UI and their results are not awaited.
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendClickInsertPhotoEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickInsertPhotoEvent()
        }
    }

    private fun sendNextButtonClickEvent(isWithPhoto: Boolean) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendNextButtonClickPhotoEvent(screenData.name, isWithPhoto)
        }
    }

    private fun sendGiveAccessToPhotoEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGiveAccessToPhotoEvent()
        }
    }

    companion object {
        /**
         * The two request codes only route onPermissionRequestResult back to camera or gallery, so
         * they only need to differ from each other.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1
        private const val REQUEST_CODE_GALLERY = 2
        private const val CURRENT_PHOTO_PATH_KEY = "current_photo_path"
        private const val PHOTO_LIST_KEY = "photo_list"
        /**
         * The identifier sent to the screen listener in onScreenUpdated.
         */
        private const val PARAMETER_PHOTO_ID = "new_advert_photo"
    }
}
