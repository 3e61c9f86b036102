/*
 * Drives the photo step of the advert-posting flow. Screen events go through the controller
 * methods, and most work starts on ioContext through use cases that get this ViewModel back as
 * their presenter. The presenter callbacks then push results into LiveData fields on the UI
 * context: photo lists, loading flags, error messages and navigation. On first start, photos come
 * from the local repository, or else from the screen parameters fetched by GetParametersUseCase.
 * Removing a photo drops it locally at once, but the server delete waits for every running upload
 * job before it starts. The current list is also kept in SavedStateHandle under "photo_list" so it
 * can be restored after process recreation.
 */
package uz.avtoelon.postv3.photo.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.permissions.request.PermissionResponse
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.post.PostAdvertScreenListener
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostAdvertPhotoAnalyticsFacade
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.findPhotoListParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoSystemPermissionDialogResultRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.domain.usecase.AddPhotoFromCameraUseCase
import uz.avtoelon.postv3.photo.domain.usecase.AddPhotoFromGalleryUseCase
import uz.avtoelon.postv3.photo.domain.usecase.InitAndLoadPhotoUseCase
import uz.avtoelon.postv3.photo.domain.usecase.PhotoAddErrorPresenter
import uz.avtoelon.postv3.photo.domain.usecase.PhotoListUpdatePresenter
import uz.avtoelon.postv3.photo.domain.usecase.RemoveAdvertPhotoPresenter
import uz.avtoelon.postv3.photo.domain.usecase.RemovePhotoFromServerUseCase
import uz.avtoelon.postv3.photo.domain.usecase.RemovePhotoUseCase
import uz.avtoelon.postv3.photo.domain.usecase.RestoreStatePhotosUseCase
import uz.avtoelon.postv3.photo.domain.usecase.UndoRemovePhotoUseCase
import uz.avtoelon.postv3.photo.presentation.factory.PhotoSizeExceptionMessageFactory
import uz.avtoelon.postv3.photo.presentation.mapper.PhotoViewDataMapper
import uz.avtoelon.postv3.photo.presentation.model.AdvertRemovePhotoErrorData
import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoNavigation
import uz.avtoelon.postv3.presentation.DeletePhotoSupervisorScope
import uz.avtoelon.postv3.presentation.UploadPhotoSupervisorScope
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.util.CoroutineViewModel

/**
 * Serves as both controller and presenter, so the presenter callbacks may run on a background
 * dispatcher. That is why they set LiveData values inside launch blocks or through postValue,
 * never by direct assignment. The ioContext and uiContext dispatchers are constructor parameters
 * and can be swapped.
 */
class PostAttachPhotoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val initAndLoadPhotoUseCase: InitAndLoadPhotoUseCase,
    private val restorePhotosUseCase: RestoreStatePhotosUseCase,
    internal val addPhotoFromGalleryUseCase: AddPhotoFromGalleryUseCase,
    private val addPhotoFromCameraUseCase: AddPhotoFromCameraUseCase,
    private val undoRemovePhotoUseCase: UndoRemovePhotoUseCase,
    private val removePhotoUseCase: RemovePhotoUseCase,
    private val removePhotoFromServerUseCase: RemovePhotoFromServerUseCase,
    private val permissionRepository: PermissionRepository,
    private val galleryPermission: String,
    private val postAttachPhotoRepository: PostAttachPhotoRepository,
    internal val resourceManager: ResourceManager,
    private val photoViewDataMapper: PhotoViewDataMapper,
    internal val photoSizeExceptionMessageFactory: PhotoSizeExceptionMessageFactory,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postAdvertPhotoAnalyticsFacade: PostAdvertPhotoAnalyticsFacade,
    internal val uploadPhotoSupervisorScope: UploadPhotoSupervisorScope,
    private val deletePhotoSupervisorScope: DeletePhotoSupervisorScope,
    private val postAttachPhotoSystemPermissionDialogResultRepository: PostAttachPhotoSystemPermissionDialogResultRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext),
    PostAttachPhotoContract.LiveDataProvider,
    PostAttachPhotoContract.Controller,
    PhotoListUpdatePresenter,
    PhotoAddErrorPresenter,
    RemoveAdvertPhotoPresenter,
    GetParametersPresenter,
    GoForwardPresenter {

    // The three navigation and remove-error streams are private and mutable, and are exposed
    // read-only through the getters below. The remaining streams are overridden directly with
    // mutable types.
    private val regularNavigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()
    private val attachPhotoNavigationLiveData: MutableLiveData<PostAttachPhotoNavigation> = TorvilioMutableLiveData()
    override val photoListLiveData: MutableLiveData<List<PhotoViewData>> = TorvilioMutableLiveData()
    override val photoRemovedTemporarilyLiveData: MutableLiveData<PhotoViewData> = TorvilioMutableLiveData()
    private val advertRemovePhotoSnackbarMessageLiveData: MutableLiveData<AdvertRemovePhotoErrorData> = TorvilioMutableLiveData()
    override val addPhotoErrorMessageLiveData: MutableLiveData<String> = TorvilioMutableLiveData()
    override val loadingLiveData: MutableLiveData<Boolean> = TorvilioMutableLiveData()
    override val snackbarMessageLiveData: MutableLiveData<String> = TorvilioMutableLiveData()

    override val postRegularNavigationLiveData: LiveData<PostRegularNavigation> get() = regularNavigationLiveData

    override val postAttachPhotoNavigationLiveData: LiveData<PostAttachPhotoNavigation> get() = attachPhotoNavigationLiveData

    override val advertRemovePhotoSnackbarMessage: LiveData<AdvertRemovePhotoErrorData> get() = advertRemovePhotoSnackbarMessageLiveData

    // The show-screen event is sent on every start. Photos load only while the list is null or
    // empty, so coming back to a screen that already shows photos does not reload them.
    override fun onStart() {
        sendShowScreenEvent()
        val photoList = photoListLiveData.value
        if (photoList.isNullOrEmpty()) {
            loadPhotos()
            handleViewPhotoEvent()
        }
    }

    override fun onAddPhotoClick() {
        sendClickAddPhotoEvent()
        onOpenGallery()
    }

    // The photo count is saved first, then the screen is saved and the flow moves on. The click
    // event is sent last, inside the same IO coroutine.
    override fun onNextClick() {
        launch(ioContext) {
            saveAnalyticsPhotoCountData()
            saveAndGoForwardUseCase()
            sendNextButtonClickEvent(true)
        }
    }

    // Same sequence as onNextClick, except the click event is flagged as sent without photos.
    override fun onNextWithoutPhotoClick() {
        launch(ioContext) {
            saveAnalyticsPhotoCountData()
            saveAndGoForwardUseCase()
            sendNextButtonClickEvent(false)
        }
    }

    override fun onPhotosSelected(uriList: List<String>) {
        addPhotos(uriList)
    }

    override fun onPhotoTaken(photoPath: String) {
        addPhoto(photoPath)
    }

    override fun onSaveInstanceState() {
        savePhotoListToState()
    }

    override fun onRestoreInstanceState() {
        restorePhotoListFromState()
    }

    // Hands the photo back to the undo use case, which reports the restored list through
    // onPhotoListUpdate.
    override fun onRestoreTemporaryRemovedPhoto(removedPhoto: PhotoViewData) {
        launch(ioContext) {
            undoRemovePhotoUseCase.execute(removedPhoto.photoData, this@PostAttachPhotoViewModel)
        }
    }

    // A denied response returns early and sends nothing. A granted one always sends the
    // give-access event, but opens the gallery only for request code 1.
    override fun onPermissionRequestResult(response: PermissionResponse) {
        val granted = response.isGranted()
        if (!granted) return
        // 1 is the request code used for opening the gallery
        if (response.code == 1) {
            navigateToOpenGallery()
        }
        sendGiveAccessToPhotoEvent()
    }

    // A denial stored earlier by onRequestSystemPermissionsResult sends the user to the settings
    // screen instead of asking again. Otherwise the gallery opens directly when the permission is
    // held. If it is not held, the system request is started and a permission-view event with type
    // "memory" is logged.
    override fun onOpenGallery() {
        if (postAttachPhotoSystemPermissionDialogResultRepository.isPermissionDenied()) {
            attachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.RequestWriteExternalStorageSettingsPermission(1)
            return
        }
        if (permissionRepository.hasPermission(galleryPermission)) {
            navigateToOpenGallery()
        } else {
            requestStorageSystemPermission(1)
            sendNewAdvertViewPermissionEvent("memory")
        }
    }

    override fun onPhotoClick(photoViewData: PhotoViewData) {
        attachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.ViewPhoto(photoViewData.photoPath)
    }

    // The photo is posted as temporarily removed before the local removal, so the UI can show it
    // as removed right away. The server delete runs in a separate scope and first waits for all
    // current upload jobs. Without that wait, the repository might not yet hold the server id
    // looked up by path.
    override fun onRemovePhotoClick(photoViewData: PhotoViewData) {
        launch(ioContext) {
            photoRemovedTemporarilyLiveData.postValue(photoViewData)
            removePhotoUseCase.execute(photoViewData.photoData, this@PostAttachPhotoViewModel)
            deletePhotoSupervisorScope.launch {
                // Wait for pending uploads before removing the photo on the server
                joinToEveryChildJob(uploadPhotoSupervisorScope)
                removePhotoFromServer(photoViewData)
            }
        }
    }

    override fun onScreenUpdated(screenListener: PostAdvertScreenListener) {
        screenListener?.updateScreen("new_advert_photo")
    }

    // Only the full photoList is mapped and shown; newPhotoList is not used here. Mapping runs on
    // the caller's thread, and the two LiveData writes run in the ViewModel's own coroutine
    // context.
    override fun onPhotoListUpdate(newPhotoList: List<PhotoData>, photoList: List<PhotoData>) {
        val viewDataList = photoViewDataMapper.mapPhotoDataList(photoList)
        launch {
            loadingLiveData.value = false
            photoListLiveData.value = viewDataList
        }
    }

    override fun onAdvertPhotoRemoveSuccess() {
        launch(uiContext) {
            loadingLiveData.value = false
        }
    }

    // A NoConnectionException selects the no-internet text, and any other exception selects the
    // delete-failed text. The message is paired with the removed photo, rebuilt as PhotoViewData,
    // in one snackbar event.
    override fun onAdvertPhotoRemoveError(photoData: PhotoData, exception: Exception) {
        val temporarilyRemovedPhoto = PhotoViewData(photoData)
        launch(uiContext) {
            loadingLiveData.value = false
            val errorMessageRes = if (exception is NoConnectionException) {
                R.string.fragment_photo_attach_error_no_internet_connection
            } else {
                R.string.fragment_photo_attach_error_delete_failed
            }
            advertRemovePhotoSnackbarMessageLiveData.value =
                AdvertRemovePhotoErrorData(errorMessageRes, temporarilyRemovedPhoto)
        }
    }

    // Loading is cleared with postValue, which works from any thread. The size-error message is
    // built and set on the UI context.
    override fun onAddPhotoError(path: String, exception: Exception) {
        loadingLiveData.postValue(false)
        launch(uiContext) {
            addPhotoErrorMessageLiveData.value = photoSizeExceptionMessageFactory.makeErrorMessage(exception)
        }
    }

    // Validation errors from the save step are ignored on this screen.
    override fun onValidationError(errors: List<PostParameterValidationError>) = Unit

    // Each item of the photo-list parameter becomes a PhotoData with its id converted by toLong(),
    // its icon as the path, and a true uploaded flag. Example: two items give two PhotoData
    // entries already marked uploaded. With no photo-list parameter, an empty list is passed, so
    // the init use case still runs.
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        val photoListParameter = postParameters.findPhotoListParameter()
        val photoListData = photoListParameter?.items?.map { parameterPhotoItem ->
            PhotoData(parameterPhotoItem.id.toLong(), parameterPhotoItem.icon, true)
        }
        initAndLoadPhotoUseCase.execute(photoListData.orEmpty(), this)
    }

    // Shows the error and closes the whole posting flow. The failure analytics are sent on the
    // caller's thread, not inside the launch block.
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            snackbarMessageLiveData.value = postErrorMessageFactory.makeErrorMessage(error)
            regularNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value,
            error.message.orEmpty(),
            isColdStart,
        )
    }

    override fun onGetParametersProgress() {
        launch {
            loadingLiveData.value = true
        }
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            regularNavigationLiveData.value = PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            regularNavigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    // Closes the flow on the UI context and logs the failure on ioContext as two independent
    // coroutines.
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) { regularNavigationLiveData.value = PostRegularNavigation.PostClose }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenData.name.value,
                exception.message.orEmpty(),
            )
        }
    }

    fun onDefaultSystemGalleryOpened() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewSystemGalleryEvent()
        }
    }

    // Joins each child job of the scope's Job one after another, so it returns once those uploads
    // have finished. The job property throws IllegalStateException if the scope's context holds no
    // Job.
    internal suspend fun joinToEveryChildJob(scope: CoroutineScope) {
        scope.coroutineContext.job.children.forEach { child -> child.join() }
    }

    // Returns silently if the advert id, the storage id or a repository photo with the same path
    // is missing. The id found in the repository replaces the view's id in the copy that is sent.
    // This ViewModel is passed as both presenter arguments, so success and failure come back to
    // onAdvertPhotoRemoveSuccess and onAdvertPhotoRemoveError.
    internal fun removePhotoFromServer(photoViewData: PhotoViewData) {
        val currentAdvertId = postCurrentAdvertRepository.getAdvertId().getOrNull() ?: return
        val storageId = postCurrentAdvertRepository.getStorageId().getOrNull() ?: return
        val photoIdFromRepositoryByPath = getPhotoIdInRepositoryBy(photoViewData.photoPath) ?: return
        removePhotoFromServerUseCase.execute(
            currentAdvertId,
            storageId,
            photoViewData.photoData.copy(id = photoIdFromRepositoryByPath),
            this,
            this,
        )
    }

    // A null status is ignored. A non-null status is stored on ioContext and read later by
    // onOpenGallery.
    fun onRequestSystemPermissionsResult(status: Int?) {
        status ?: return
        launch(ioContext) {
            postAttachPhotoSystemPermissionDialogResultRepository.setPermissionStatus(status)
        }
    }

    // Returns the id of the first repository photo whose path equals the given one. Returns null
    // when no photo matches or when the repository answers with an error.
    private fun getPhotoIdInRepositoryBy(photoPath: String): Long? {
        return when (val photos = postAttachPhotoRepository.getPhotos()) {
            is Response.Success -> {
                photos.result.firstOrNull { photoData -> photoData.photoPath == photoPath }?.id
            }
            is Response.Error -> null
        }
    }

    // The local repository takes priority. Only when it is empty or fails are the screen
    // parameters fetched, which then reach onGetParametersSuccess or onGetParametersFailed.
    private fun loadPhotos() {
        launch(ioContext) {
            val photos = postAttachPhotoRepository.getPhotos().getOrNull()
            if (photos.isNullOrEmpty()) {
                getParametersUseCase.execute(screenData, this@PostAttachPhotoViewModel)
            } else {
                initAndLoadPhotoUseCase.execute(photos.toList(), this@PostAttachPhotoViewModel)
            }
        }
    }

    private fun navigateToOpenGallery() {
        attachPhotoNavigationLiveData.value = PostAttachPhotoNavigation.Gallery
    }

    private fun requestStorageSystemPermission(requestCode: Int) {
        attachPhotoNavigationLiveData.value =
            PostAttachPhotoNavigation.RequestWriteExternalStorageSystemPermission(requestCode)
    }

    // Loading is switched on with a direct value assignment, so this must be called on the main
    // thread. The new PhotoData has no id and is marked not uploaded until the use case processes
    // it.
    private fun addPhoto(photoPath: String) {
        loadingLiveData.value = true
        launch(ioContext) {
            addPhotoFromCameraUseCase.execute(
                PhotoData(photoPath = photoPath, isUploaded = false),
                this@PostAttachPhotoViewModel,
                this@PostAttachPhotoViewModel,
            )
        }
    }

    // Each URI becomes its own not-uploaded PhotoData. Example: three selected URIs give one
    // use-case call carrying three entries.
    private fun addPhotos(uriList: List<String>) {
        loadingLiveData.value = true
        launch(ioContext) {
            addPhotoFromGalleryUseCase.execute(uriList.map { PhotoData(photoPath = it, isUploaded = false) }, this@PostAttachPhotoViewModel, this@PostAttachPhotoViewModel)
        }
    }

    // Stores the current list, which may be null, under "photo_list". The PhotoViewData entries
    // must be a type SavedStateHandle can save.
    private fun savePhotoListToState() {
        savedStateHandle["photo_list"] = photoListLiveData.value
    }

    // Restores only when both the LiveData list and the repository are empty, so repository photos
    // always win over the saved-state copy.
    private fun restorePhotoListFromState() {
        val photoList = photoListLiveData.value
        if (!photoList.isNullOrEmpty()) return
        launch(ioContext) {
            val photosFromState = postAttachPhotoRepository.getPhotos().getOrNull()
            if (!photosFromState.isNullOrEmpty()) return@launch
            val photos = savedStateHandle.get<List<PhotoViewData>>("photo_list") ?: return@launch
            restorePhotosUseCase.execute(photos.map { photoViewData -> photoViewData.photoData }, this@PostAttachPhotoViewModel)
        }
    }

    // Saves with an empty parameter list and reports the result through onGoForward, onPostFinish,
    // onGetScreensError or onValidationError.
    private fun saveAndGoForwardUseCase() {
        saveAndGoForwardUseCase.execute(emptyList(), screenData, this)
    }

    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendClickAddPhotoEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickAddPhotoEvent()
        }
    }

    // Unlike the other send methods, this one does not launch its own coroutine and runs on the
    // thread that calls it.
    private fun sendNextButtonClickEvent(isWithPhoto: Boolean) {
        postAdvertAnalyticsFacade.sendNextButtonClickPhotoEvent(
            screenData.name,
            isWithPhoto,
        )
    }

    private fun sendGiveAccessToPhotoEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGiveAccessToPhotoEvent()
        }
    }

    // A list that was never loaded is counted as 0 photos.
    private fun saveAnalyticsPhotoCountData() {
        postCurrentAdvertRepository.setPhotoCount(photoListLiveData.value?.size ?: 0)
    }

    private fun sendNewAdvertViewPermissionEvent(type: String) {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewPermissionEvent(type)
        }
    }

    private fun handleViewPhotoEvent() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewPhotoNewEvent()
        }
    }
}
