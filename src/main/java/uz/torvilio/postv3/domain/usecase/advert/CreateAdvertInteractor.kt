/*
 * Sends an advert as a chain of steps: create it on the server when no advert id is stored, save
 * the collected parameter values, upload photos, then set either a moderation or a draft status.
 * Each step calls the next one directly when it succeeds. When a step fails, it gives the
 * presenter a SendAdvertErrorData naming that step and the draft flag, and retryCreate uses these
 * to resume from the same step. A presenter must be attached with onAttach to receive any results.
 * After a status change succeeds, the returned advert is written into the post advert data.
 */
package uz.torvilio.postv3.domain.usecase.advert

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import kz.albevo.sdk.util.model.getOrThrow
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.postv3.domain.model.SendAdvertErrorData
import uz.torvilio.postv3.domain.model.SendAdvertFailedState
import uz.torvilio.postv3.domain.repository.AdvertStatusRepository
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostSendAdvertRepository
import uz.torvilio.postv3.photo.domain.model.PhotosUploadState
import uz.torvilio.postv3.photo.domain.usecase.UploadPhotosUseCase

class CreateAdvertInteractor(
    private val uploadPhotosUseCase: UploadPhotosUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postSendAdvertRepository: PostSendAdvertRepository,
    private val advertStatusRepository: AdvertStatusRepository,
    private val postAdvertRepository: PostAdvertRepository,
) {
    /**
     * Null between onDetach and the next onAttach. Every callback goes through ?., so results that
     * arrive in that time are lost.
     */
    private var presenter: CreateAdvertPresenter? = null

    fun onAttach(presenter: CreateAdvertPresenter) {
        this.presenter = presenter
    }

    fun onDetach() {
        presenter = null
    }

    fun create() {
        createAdvert(false)
    }

    fun createDraft() {
        createAdvert(true)
    }

    /**
     * Resumes from the step named in sendAdvertFailedState. For example, UploadPhoto reruns the
     * upload and then sets the draft or moderation status, without creating or saving the advert
     * again.
     */
    fun retryCreate(
        isDraft: Boolean,
        sendAdvertFailedState: SendAdvertFailedState,
    ) {
        when (sendAdvertFailedState) {
            SendAdvertFailedState.CreateAdvert -> createAdvert(isDraft)
            SendAdvertFailedState.SaveAdvert -> saveAdvert(isDraft)
            // These branches read the stored ids with getOrThrow, so a missing id is not reported
            // through the presenter the way createAdvert reports it.
            SendAdvertFailedState.UploadPhoto -> with(postCurrentAdvertRepository) {
                val storageId = getStorageId().getOrThrow()
                uploadPhoto(
                    advertId = getAdvertId().getOrThrow(),
                    storageId = storageId,
                    isDraft = isDraft,
                )
            }
            SendAdvertFailedState.SetStatusSendModeration -> with(postCurrentAdvertRepository) {
                val storageId = getStorageId().getOrThrow()
                sendAdvertToModeration(
                    advertId = getAdvertId().getOrThrow(),
                    storageId = storageId,
                )
            }
            SendAdvertFailedState.SetStatusSendDraft -> with(postCurrentAdvertRepository) {
                val storageId = getStorageId().getOrThrow()
                sendAdvertToDraft(
                    advertId = getAdvertId().getOrThrow(),
                    storageId = storageId,
                )
            }
            // NoFailed restarts the whole chain, and any other state does nothing.
            SendAdvertFailedState.NoFailed -> createAdvert(isDraft)
            else -> {}
        }
    }

    /**
     * A missing category name stops the chain before any repository call that sends data. With no
     * stored advert id, the advert is created first. A stored id means creation has already
     * happened, so the chain goes straight to saving.
     */
    private fun createAdvert(isDraft: Boolean) {
        val categoryName = postCurrentAdvertRepository.getCategoryName().getOrNull() ?: run {
            presenter?.onSendAdvertGetCategoryError()
            return
        }
        val advertId = postCurrentAdvertRepository.getAdvertId().getOrNull()
        if (advertId == null) {
            // The values returned by createAdvert are not used. saveAdvert reads the advert id
            // again from the current-advert repository, so the id must be available there once
            // creation succeeds.
            when (val response = postSendAdvertRepository.createAdvert(categoryName)) {
                is Response.Success -> saveAdvert(isDraft)
                is Response.Error -> presenter?.onSendAdvertError(
                    SendAdvertErrorData(response.error, SendAdvertFailedState.CreateAdvert, isDraft)
                )
            }
        } else {
            saveAdvert(isDraft)
        }
    }

    private fun saveAdvert(isDraft: Boolean) {
        // A missing advert id triggers the same category error callback as a missing category
        // name.
        val advertId = postCurrentAdvertRepository.getAdvertId().getOrNull() ?: run {
            presenter?.onSendAdvertGetCategoryError()
            return
        }
        // Storage id and saved values are read with getOrThrow, so if either is absent it throws
        // instead of producing a SaveAdvert error.
        val storageId = postCurrentAdvertRepository.getStorageId().getOrThrow()
        val addedValuesResponse = postSendAdvertRepository.saveAdvert(
            advertId = advertId,
            storageId = storageId,
            savedValues = postCurrentAdvertRepository.getSavedValues().getOrThrow(),
        )
        when (addedValuesResponse) {
            is Response.Success -> uploadPhoto(advertId, storageId, isDraft)
            is Response.Error -> presenter?.onSendAdvertError(
                SendAdvertErrorData(addedValuesResponse.error, SendAdvertFailedState.SaveAdvert, isDraft)
            )
        }
    }

    /**
     * isDraft only chooses the final status step and tags a photo upload error.
     */
    private fun uploadPhoto(
        advertId: Long,
        storageId: String,
        isDraft: Boolean,
    ) {
        val state = uploadPhotosUseCase.execute(
            storageId = storageId,
            advertId = advertId
        )
        when (state) {
            is PhotosUploadState.Success -> {
                if (isDraft) {
                    sendAdvertToDraft(advertId, storageId)
                } else {
                    sendAdvertToModeration(advertId, storageId)
                }
            }
            is PhotosUploadState.Error -> presenter?.onSendAdvertError(SendAdvertErrorData(
                error = state.exception,
                sendAdvertFailedState = SendAdvertFailedState.UploadPhoto,
                isDraft = isDraft
            ))
        }
    }

    /**
     * Sets MODER/FOR_CHECK. On success the returned advert is stored before the presenter is told.
     * On failure the error is tagged as non-draft, whatever isDraft the caller had.
     */
    private fun sendAdvertToModeration(advertId: Long, storageId: String) {
        val response = advertStatusRepository.setStatus(
            advertId = advertId,
            storageId = storageId,
            Advertisement.StatusName.MODER,
            Advertisement.StatusValue.FOR_CHECK,
        )
        when (response) {
            is Response.Success -> {
                savePostAdvertData(response.result)
                presenter?.onSendAdvertToModerationSuccess(advertId)
            }
            is Response.Error -> {
                presenter?.onSendAdvertError(
                    SendAdvertErrorData(
                        response.error,
                        SendAdvertFailedState.SetStatusSendModeration,
                        isDraft = false
                    )
                )
            }
        }
    }

    /**
     * Mirrors sendAdvertToModeration with DRAFT/NOT_FOR_CHECK. The success callback carries no
     * advert id, and errors are always tagged as draft.
     */
    private fun sendAdvertToDraft(advertId: Long, storageId: String) {
        val response = advertStatusRepository.setStatus(
            advertId = advertId,
            storageId = storageId,
            Advertisement.StatusName.DRAFT,
            Advertisement.StatusValue.NOT_FOR_CHECK,
        )
        when (response) {
            is Response.Success -> {
                savePostAdvertData(response.result)
                presenter?.onSendAdvertToDraftSuccess()
            }
            is Response.Error -> {
                presenter?.onSendAdvertError(
                    SendAdvertErrorData(
                        response.error,
                        SendAdvertFailedState.SetStatusSendDraft,
                        isDraft = true
                    )
                )
            }
        }
    }

    /**
     * Read-modify-write: it loads the post advert data, replaces only createdAdvert, and saves the
     * same object back, so other fields are written as they were read.
     */
    private fun savePostAdvertData(advert: Advertisement) {
        postAdvertRepository.readPostAdvertData().also {
            it.createdAdvert = advert
            postAdvertRepository.savePostAdvertData(it)
        }
    }
}
