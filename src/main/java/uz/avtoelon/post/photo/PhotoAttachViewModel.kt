/*
 * Drives the last step of posting or editing an advert. It uploads the attached photos that are
 * not yet sent, then sets the advert's status, and reports progress, messages and error dialogs to
 * the screen through LiveData. A send click either uploads the unsent photos one by one on the IO
 * context and then calls updateAdvertStatus, or goes straight to the status call when nothing is
 * left to upload. Each failure becomes an AdvertPostDialogError whose type decides what the
 * dialog's positive button retries. All work runs as children of one Job, so clearing the
 * ViewModel cancels it, and advert state is read from and saved back to PostAdvertRepository.
 */
package uz.avtoelon.post.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R.string.fragment_adverts_post_error_internal
import uz.avtoelon.R.string.fragment_photo_attach_cancel
import uz.avtoelon.R.string.fragment_photo_attach_error
import uz.avtoelon.R.string.fragment_photo_attach_error_authentication
import uz.avtoelon.R.string.fragment_photo_attach_error_malformed_url
import uz.avtoelon.R.string.fragment_photo_attach_error_moderation_failed
import uz.avtoelon.R.string.fragment_photo_attach_retry
import uz.avtoelon.R.string.fragment_photo_attach_unable_to_upload_photo
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.AvtoelonSdkCodesHandler
import uz.avtoelon.data.PostAdvertErrorHandler
import uz.avtoelon.extensions.isServerUnavailable
import uz.avtoelon.model.LiveEvent
import uz.avtoelon.model.PhotoForUpload
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.photo.analytics.PhotoAttachAnalyticsFacade
import uz.avtoelon.post.photo.model.AdvertPostDialogError
import uz.avtoelon.post.photo.model.PostAdvertErrorType
import uz.avtoelon.ui.model.DialogResult

/**
 * uiContext and ioContext default to the Main and IO dispatchers; all LiveData writes happen on
 * uiContext, and repository network calls run inside withContext(ioContext).
 */
class PhotoAttachViewModel(
    private val postAdvertRepository: PostAdvertRepository,
    private val photoAttachAnalyticsFacade: PhotoAttachAnalyticsFacade,
    private val resourceManager: ResourceManager,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(),

    CoroutineScope {

    /**
     * Wake lock and progress are both set true when an upload or moderation starts, and false when
     * the flow ends or stops to wait for the user.
     */
    private val wakeLockMutable = MutableLiveData<Boolean>()
    private val progressMutable = MutableLiveData<Boolean>()
    private val advertPostDialogErrorMutable = MutableLiveData<AdvertPostDialogError>()
    /**
     * The advertisement and message are wrapped in LiveEvent, unlike the dialog error. The dialog
     * error stays set until a Neutral or Negative click, or a null from
     * handlePhotoUploadException, clears it.
     */
    private val advertisementMutable = MutableLiveData<LiveEvent<Advertisement>>()
    private val messageMutable = MutableLiveData<LiveEvent<String>>()

    /**
     * Both are read once when the ViewModel is built, and later repository writes in
     * updateAdvertStatus do not reach these fields. setPhotoStatus does mutate editAdvertisement's
     * photos and files in place.
     */
    private val advertisement = postAdvertRepository.readPostAdvertData().createdAdvert
    private val editAdvertisement = postAdvertRepository.readPostAdvertData().editedAdvert

    /**
     * Parent of every coroutine launched here; onCleared cancels it, which also cancels running
     * uploads and status calls.
     */
    private val photoUploadJob = Job()

    override val coroutineContext: CoroutineContext
        get() = uiContext + photoUploadJob

    override fun onCleared() {
        photoUploadJob.cancel()
        super.onCleared()
    }

    val wakeLockLiveData: LiveData<Boolean>
        get() = wakeLockMutable

    val progressLiveData: LiveData<Boolean>
        get() = progressMutable

    val advertPostDialogErrorLiveData: LiveData<AdvertPostDialogError>
        get() = advertPostDialogErrorMutable

    val advertisementLiveData: LiveData<LiveEvent<Advertisement>>
        get() = advertisementMutable

    val messageLiveData: LiveData<LiveEvent<String>>
        get() = messageMutable

    /**
     * Stays empty until a round in which no upload succeeded fills it.
     */
    private var unsentPhotos: List<Photo> = emptyList()

    /**
     * Whole list from the last send click; it locates the failed photo's position for the message
     * and rebuilds the list for a no-connection retry.
     */
    private var attachedPhotos: List<Photo> = emptyList()

    /**
     * A photo needs uploading only if it is a PhotoForUpload not yet marked sent; any other Photo
     * is skipped.
     */
    private val unsentPhotoPredicate: (Photo) -> Boolean = { photo ->
        photo is PhotoForUpload && !photo.isSent
    }

    /**
     * Example: with [sent, unsent, unsent], two photos go to sendPhotosToServer; with no unsent
     * ones, the advert goes straight to sendAdvertToModeration.
     */
    fun onSendPhotosButtonClicked(photos: List<Photo>) {
        attachedPhotos = photos
        val notSentPhotos = photos.filter(unsentPhotoPredicate)

        if (notSentPhotos.isNotEmpty()) {
            sendPhotosToServer(notSentPhotos)
        } else {
            sendAdvertToModeration()
        }
    }

    /**
     * Positive leaves the dialog value in place, because onDialogPositiveButtonClicked reads its
     * type to choose what to retry.
     */
    fun onErrorDialogClicked(dialogResultButton: DialogResult.DialogResultButton) {
        when (dialogResultButton) {
            DialogResult.DialogResultButton.Positive -> {
                onDialogPositiveButtonClicked()
            }

            DialogResult.DialogResultButton.Neutral,
            DialogResult.DialogResultButton.Negative -> {
                advertPostDialogErrorMutable.value = null
            }
        }
    }

    private fun sendPhotosToServer(notSentPhotos: List<Photo>) = launch(uiContext) {
        wakeLockMutable.value = true
        progressMutable.value = true

        // Holds the unsent count before upload; the recount after it differs only if sendPhoto
        // left some photos marked sent.
        val sentPhotos = notSentPhotos.count(unsentPhotoPredicate)

        // Uploads run one after another. Each failure goes to analytics, but only the last photo's
        // response is kept, so only its exception opens a dialog. The result is null when the list
        // is empty.
        val response: Response<Advertisement>? = withContext(ioContext) {
            notSentPhotos
                .filter(unsentPhotoPredicate)
                .map { photo ->
                    postAdvertRepository
                        .sendPhoto(photo as PhotoForUpload)
                        .also { photoResponse ->
                            photoResponse.exception?.let { onPhotoUploadFailed(it) }
                        }
                }
                .lastOrNull()
        }

        response?.exception?.let(::handlePhotoUploadException)

        // Example: 3 unsent before and 1 after means 2 succeeded, so onPhotosSent starts the
        // status call.
        onPhotosSent(sentPhotos, notSentPhotos)
        // When a photo became sent, updateAdvertStatus switches these off once the status call ends.
        if (sentPhotos == notSentPhotos.count(unsentPhotoPredicate)) {
            wakeLockMutable.value = false
            progressMutable.value = false
        }
    }

    /**
     * Reports only when a created advert exists; otherwise the failure is not sent to analytics.
     */
    private fun onPhotoUploadFailed(exception: Exception) {
        advertisement?.let {
            photoAttachAnalyticsFacade.onPhotoUploadFailed(it, exception)
        }
    }

    private fun sendAdvertErrorEvent(t: Throwable) {
        advertisement?.let {
            photoAttachAnalyticsFacade.onAdvertError(it, t)
        }
    }

    /**
     * unsentPhotoCount is the count before upload, and sentPhotoCount is the count still unsent
     * after it.
     */
    private fun onPhotosSent(unsentPhotoCount: Int, photosToSend: List<Photo>) {
        val sentPhotoCount = photosToSend.count(unsentPhotoPredicate)
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        when {
            // For an edit with nothing waiting before upload, the stored created advert is emitted
            // and no status call is made.
            unsentPhotoCount == 0 && postAdvertData.isEdit -> postAdvertData.createdAdvert?.let {
                advertisementMutable.value = LiveEvent(it)
            }

            // Nothing changed, e.g. 3 before and 3 after, so no status call runs. The message
            // appends the 1-based position of the last unsent photo in attachedPhotos, so [sent,
            // A, B] gives 3. Otherwise at least one upload succeeded, and the else branch calls
            // updateAdvertStatus with true.
            unsentPhotoCount == sentPhotoCount -> {
                val lastPhotoIndex = attachedPhotos.indexOfLast(unsentPhotoPredicate)
                val message = resourceManager.getString(fragment_photo_attach_unable_to_upload_photo) +
                        (lastPhotoIndex + 1)

                messageMutable.value = LiveEvent(message)
                // Kept so that its emptiness decides
                // isPhotoUploaded in retrySetStatus.
                unsentPhotos = photosToSend.filter(unsentPhotoPredicate)
            }

            else -> updateAdvertStatus(true)
        }
    }

    /**
     * Used when nothing needs uploading, so isPhotoUploaded is false; updateAdvertStatus turns
     * both flags off when it ends.
     */
    private fun sendAdvertToModeration() = launch(uiContext) {
        wakeLockMutable.value = true
        progressMutable.value = true

        updateAdvertStatus(false)
    }

    /**
     * Returns its Job so retrySetStatus can join it. A result is emitted as an event and also
     * replaces createdAdvert or editedAdvert in the saved data, depending on isEdit. Any exception
     * yields a dialog of type SetStatus, so its positive button calls retrySetStatus.
     */
    private fun updateAdvertStatus(isPhotoUploaded: Boolean) = launch(uiContext) {
        val response = withContext(ioContext) {
            setStatus(isPhotoUploaded)
        }

        response.result?.let { advert ->
            advertisementMutable.value = LiveEvent(advert)

            postAdvertRepository.readPostAdvertData().also {
                if (it.isEdit) {
                    it.editedAdvert = advert
                } else {
                    it.createdAdvert = advert
                }

                postAdvertRepository.savePostAdvertData(it)
            }
        }

        response.exception?.let { ex ->
            advertPostDialogErrorMutable.value = if (ex is NoConnectionException) {
                getNoConnectionDialogError(ex, PostAdvertErrorType.SetStatus)
            } else {
                getRetryPostDialogError()
            }

            sendAdvertErrorEvent(ex)
        }

        wakeLockMutable.value = false
        progressMutable.value = false
    }

    /**
     * Runs on the IO context, and cases are checked in order. An edit with photos uploaded locks
     * the created advert's photo status and answers with the edited advert. Any other edit answers
     * with the edited advert and makes no server call. A new advert that does not need the
     * additional screen goes to moderation. One that does need it is returned unchanged, and with
     * no advertisement the method throws.
     */
    private fun setStatus(isPhotoUploaded: Boolean): Response<Advertisement> {
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        return when {
            advertisement != null &&
                    editAdvertisement != null &&
                    postAdvertData.isEdit &&
                    isPhotoUploaded -> {
                // The response of this call is not returned; only its photos and files reach
                // editAdvertisement, which is what the caller receives.
                setPhotoStatus(advertisement)

                Response(editAdvertisement)
            }

            editAdvertisement != null &&
                    postAdvertData.isEdit -> {
                Response(editAdvertisement)
            }

            advertisement != null &&
                    !shouldDisplayAdditionalScreen(advertisement) -> {
                setModerStatus(advertisement)
            }

            advertisement != null -> Response(advertisement)

            else -> {
                throw NullPointerException("Advertisement is null")
            }
        }
    }

    private fun setModerStatus(advertisement: Advertisement): Response<Advertisement> {
        return postAdvertRepository.setStatus(
            advertisement,

            Advertisement.StatusName.MODER,
            Advertisement.StatusValue.FOR_CHECK
        )
    }

    /**
     * On success, copies photos and files from the server's answer onto the edited advert object
     * held here, which setStatus then returns.
     */
    private fun setPhotoStatus(advertisement: Advertisement): Response<Advertisement> {
        val response = postAdvertRepository.setStatus(
            advertisement,

            Advertisement.StatusName.PHOTO,
            Advertisement.StatusValue.LOCKED
        )

        response.result?.let {
            editAdvertisement?.photos = it.photos
            editAdvertisement?.files = it.files
        }

        return response
    }

    /**
     * Runs on the main context because it writes LiveData. Exception types other than the four
     * handled set the dialog to null, which clears any dialog shown. Only the no-connection dialog
     * carries retry and cancel buttons.
     */
    private fun handlePhotoUploadException(exception: Exception) = launch(uiContext) {
        sendAdvertErrorEvent(exception)

        advertPostDialogErrorMutable.value = when (exception) {
            is NotFoundException -> {
                AdvertPostDialogError(
                    PostAdvertErrorType.NotFoundException,
                    resourceManager.getString(fragment_photo_attach_error),
                    resourceManager.getString(fragment_photo_attach_error_malformed_url)
                )
            }

            is AuthenticationException -> {
                AdvertPostDialogError(
                    PostAdvertErrorType.AuthenticationException,
                    resourceManager.getString(fragment_photo_attach_error),
                    resourceManager.getString(fragment_photo_attach_error_authentication)
                )
            }

            is NoConnectionException -> {
                // With this type, the positive button re-uploads the photos still unsent.
                getNoConnectionDialogError(exception, PostAdvertErrorType.PhotoUploadNoConnection)
            }

            is ServerResponseException -> {
                // An unavailable server gets the generic internal message; otherwise the API error
                // code picks the message resource.
                val errorMessage = if (exception.isServerUnavailable()) {
                    resourceManager.getString(fragment_adverts_post_error_internal)
                } else {
                    resourceManager.getString(
                        PostAdvertErrorHandler(exception.apiErrorCode).getErrorMessage()
                    )
                }

                AdvertPostDialogError(
                    PostAdvertErrorType.ServerResponseException,
                    resourceManager.getString(fragment_photo_attach_error),
                    errorMessage
                )
            }

            else -> null
        }
    }

    private fun getNoConnectionDialogError(
        exception: NoConnectionException,
        errorType: PostAdvertErrorType
    ): AdvertPostDialogError {

        // The SDK code of the exception selects the message text, while errorType decides what the
        // Retry button does.
        val errorCode = AvtoelonSdkCodesHandler.getErrorCodeMessage(exception.code)

        return AdvertPostDialogError(
            errorType,
            resourceManager.getString(fragment_photo_attach_error),
            resourceManager.getString(errorCode),
            fragment_photo_attach_retry,
            fragment_photo_attach_cancel
        )
    }

    /**
     * Used for every status failure except no connection; its SetStatus type makes Retry call
     * retrySetStatus.
     */
    private fun getRetryPostDialogError(): AdvertPostDialogError {
        return AdvertPostDialogError(
            PostAdvertErrorType.SetStatus,
            resourceManager.getString(fragment_photo_attach_error),
            resourceManager.getString(fragment_photo_attach_error_moderation_failed),
            fragment_photo_attach_retry,
            fragment_photo_attach_cancel
        )
    }

    /**
     * Does nothing when no dialog is set. Only SetStatus and PhotoUploadNoConnection retry; other
     * types, such as authentication, leave the dialog as it is.
     */
    private fun onDialogPositiveButtonClicked() {
        val errorType = advertPostDialogErrorMutable.value?.advertPostErrorType ?: return

        when (errorType) {
            PostAdvertErrorType.SetStatus -> {
                retrySetStatus()
            }

            PostAdvertErrorType.PhotoUploadNoConnection -> {
                // Re-filters attachedPhotos so that photos which succeeded in the last round are
                // not uploaded again.
                sendPhotosToServer(attachedPhotos.filter(unsentPhotoPredicate))
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Unlike the first attempt, this does not set the wake lock. isPhotoUploaded is true only when
     * no round has left photos stored in unsentPhotos.
     */
    private fun retrySetStatus() = launch(uiContext) {
        progressMutable.value = true

        // updateAdvertStatus launches its own coroutine on this ViewModel's scope, and this block
        // waits for the status result.
        withContext(uiContext) {
            updateAdvertStatus(unsentPhotos.isEmpty()).join()
        }

        progressMutable.value = false
    }

    /**
     * Only new adverts for which the builder reports hasTorvilioCheck need the additional screen.
     * Edits never do.
     */
    private fun shouldDisplayAdditionalScreen(advertisement: Advertisement): Boolean {
        val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)

        // The edit flag is read fresh from the repository, not from the state captured at
        // construction.
        return !postAdvertRepository.readPostAdvertData().isEdit &&
                advertisementBuilder.hasTorvilioCheck()
    }
}
