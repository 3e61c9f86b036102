/*
 * Sends an advert as a chain of synchronous steps: create it on the server if no advert id is
 * stored, save the collected values, upload the photos, then set its status to moderation or
 * draft. Each step calls the next only on success. On failure it hands the attached presenter a
 * SendAdvertErrorData naming the failed step, and retryCreate uses that to resume there. Ids, the
 * storage id and the values are reread from the current-advert repository at each step rather than
 * passed along. Results reached while no presenter is attached are dropped.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import kz.albevo.sdk.util.model.getOrThrow
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.domain.model.SendAdvertErrorData
import uz.avtoelon.postv3.domain.model.SendAdvertFailedState
import uz.avtoelon.postv3.domain.repository.AdvertStatusRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostSendAdvertRepository
import uz.avtoelon.postv3.photo.domain.model.PhotosUploadState
import uz.avtoelon.postv3.photo.domain.usecase.UploadPhotosUseCase

class CreateAdvertInteractor(
    private val uploadPhotosUseCase: UploadPhotosUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postSendAdvertRepository: PostSendAdvertRepository,
    private val advertStatusRepository: AdvertStatusRepository,
    private val postAdvertRepository: PostAdvertRepository,
    private val saveLocalDraftProceedAdvertUseCase: SaveLocalDraftProceedAdvertUseCase,
) {

    /**
     * Null before onAttach and after onDetach; the ?. calls then discard the outcome.
     */
    private var presenter: CreateAdvertPresenter? = null

    fun create() {
        createAdvert(false)
    }

    fun createDraft() {
        createAdvert(true)
    }

    /**
     * Resumes the chain at the step named by sendAdvertFailedState. NoFailed starts over from
     * creation, and any other state does nothing. The photo and status branches reload their ids
     * with getOrThrow, so they need the earlier steps to have stored them.
     */
    fun retryCreate(isDraft: Boolean, sendAdvertFailedState: SendAdvertFailedState) {
        when (sendAdvertFailedState) {
            SendAdvertFailedState.CreateAdvert -> createAdvert(isDraft)
            SendAdvertFailedState.SaveAdvert -> saveAdvert(isDraft)
            SendAdvertFailedState.UploadPhoto -> {
                val storageId =
                    postCurrentAdvertRepository.getStorageId().getOrThrow()
                uploadPhoto(
                    postCurrentAdvertRepository.getAdvertId().getOrThrow(),
                    storageId,
                    isDraft,
                    postCurrentAdvertRepository.getAdvertUuid().getOrThrow(),
                    postCurrentAdvertRepository.getCategoryId().getOrThrow(),
                )
            }
            SendAdvertFailedState.SetStatusSendModeration -> {
                val storageId = postCurrentAdvertRepository.getStorageId().getOrThrow()
                sendAdvertToModeration(
                    postCurrentAdvertRepository.getAdvertId().getOrThrow(),
                    storageId
                )
            }
            SendAdvertFailedState.SetStatusSendDraft -> {
                val storageId = postCurrentAdvertRepository.getStorageId().getOrThrow()
                sendAdvertToDraft(
                    postCurrentAdvertRepository.getAdvertId().getOrThrow(),
                    storageId
                )
            }
            SendAdvertFailedState.NoFailed -> createAdvert(isDraft)
            else -> {
            }
        }
    }

    /**
     * Saves the current values without a storage id and stops there, with no photo upload or
     * status change. Success goes to onSaveParametersSuccessFromSecondStage. A missing advert id
     * is reported as the category error, and save errors are tagged SaveAdvert with isDraft false.
     */
    fun saveAdvertInSecondStage() {
        val advertId = postCurrentAdvertRepository.getAdvertId().getOrNull()
        if (advertId == null) {
            presenter?.onSendAdvertGetCategoryError()
            return
        }

        val savedValues = postCurrentAdvertRepository.getSavedValues().getOrThrow()
        val response = postSendAdvertRepository.saveAdvert(
            advertId = advertId,
            savedValues = savedValues
        )

        when (response) {
            is Response.Success -> {
                presenter?.onSaveParametersSuccessFromSecondStage()
            }
            is Response.Error -> {
                presenter?.onSaveParametersError(
                    SendAdvertErrorData(response.error, SendAdvertFailedState.SaveAdvert, false)
                )
            }
        }
    }

    private fun createAdvert(isDraft: Boolean) {
        val categoryName = postCurrentAdvertRepository.getCategoryName().getOrNull()
        // A missing category name ends the chain before any server call.
        if (categoryName == null) {
            presenter?.onSendAdvertGetCategoryError()
            return
        }
        // The create result is not read here. saveAdvert rereads the advert id from the repository
        // and reports the category error if it is still missing.
        if (postCurrentAdvertRepository.getAdvertId().getOrNull() == null) {
            when (val result = postSendAdvertRepository.createAdvert(categoryName)) {
                is Response.Success -> {
                    saveAdvert(isDraft)
                }
                is Response.Error -> {
                    presenter?.onSendAdvertError(
                        SendAdvertErrorData(result.error, SendAdvertFailedState.CreateAdvert, isDraft)
                    )
                }
            }
        } else {
            saveAdvert(isDraft)
        }
    }

    private fun saveAdvert(isDraft: Boolean) {
        val advertId = postCurrentAdvertRepository.getAdvertId().getOrNull()
        if (advertId == null) {
            presenter?.onSendAdvertGetCategoryError()
            return
        }
        // The storage id and saved values use getOrThrow, so their absence throws instead of
        // reaching the presenter.
        val storageId = postCurrentAdvertRepository.getStorageId().getOrThrow()
        val savedValues = postCurrentAdvertRepository.getSavedValues().getOrThrow()
        val response = postSendAdvertRepository.saveAdvert(
            advertId = advertId,
            storageId = storageId,
            savedValues = savedValues
        )

        // These are read before the response is checked, so they throw when missing even if saving
        // failed.
        val advertUuid = postCurrentAdvertRepository.getAdvertUuid().getOrThrow()
        val categoryId = postCurrentAdvertRepository.getCategoryId().getOrThrow()

        when (response) {
            is Response.Success -> {
                uploadPhoto(advertId, storageId, isDraft, advertUuid, categoryId)
            }
            is Response.Error -> {
                presenter?.onSendAdvertError(
                    SendAdvertErrorData(response.error, SendAdvertFailedState.SaveAdvert, isDraft)
                )
            }
        }
    }

    /**
     * After a successful upload, isDraft picks the final status step. An upload error carries its
     * exception as the error.
     */
    private fun uploadPhoto(advertId: Long, storageId: String, isDraft: Boolean, advertUuid: String, catId: Long) {
        when (val response = uploadPhotosUseCase.execute(storageId, advertId, advertUuid, catId)) {
            is PhotosUploadState.Success -> {
                if (isDraft) {
                    sendAdvertToDraft(advertId, storageId)
                } else {
                    sendAdvertToModeration(advertId, storageId)
                }
            }
            is PhotosUploadState.Error -> {
                presenter?.onSendAdvertError(
                    SendAdvertErrorData(response.exception, SendAdvertFailedState.UploadPhoto, isDraft)
                )
            }
        }
    }

    private fun sendAdvertToModeration(advertId: Long, storageId: String) {
        when (val response = advertStatusRepository.setStatus(
            advertId,
            storageId,
            Advertisement.StatusName.MODER,
            Advertisement.StatusValue.FOR_CHECK
        )) {
            is Response.Success -> {
                // Stores the returned advertisement as the created advert before notifying the
                // presenter.
                savePostAdvertData(response.result)
                presenter?.onSendAdvertToModerationSuccess(advertId)
            }
            is Response.Error -> {
                // Tagged with isDraft false, because retrying this state leads back only to the
                // moderation step.
                presenter?.onSendAdvertError(
                    SendAdvertErrorData(
                        response.error,
                        SendAdvertFailedState.SetStatusSendModeration,
                        false
                    )
                )
            }
        }
    }

    private fun sendAdvertToDraft(advertId: Long, storageId: String) {
        when (val response = advertStatusRepository.setStatus(
            advertId,
            storageId,
            Advertisement.StatusName.DRAFT,
            Advertisement.StatusValue.NOT_FOR_CHECK
        )) {
            is Response.Success -> {
                savePostAdvertData(response.result)
                // Only the draft path also records the result through
                // saveLocalDraftProceedAdvertUseCase.
                saveLocalDraftProceedAdvertUseCase.execute(response.result)
                presenter?.onSendAdvertToDraftSuccess()
            }
            is Response.Error -> {
                presenter?.onSendAdvertError(
                    SendAdvertErrorData(
                        response.error,
                        SendAdvertFailedState.SetStatusSendDraft,
                        true
                    )
                )
            }
        }
    }

    /**
     * Read-modify-write: loads the stored post data, replaces only createdAdvert, and saves the
     * whole object back.
     */
    private fun savePostAdvertData(advert: Advertisement) {
        postAdvertRepository.readPostAdvertData().apply {
            createdAdvert = advert
        }.let {
            postAdvertRepository.savePostAdvertData(it)
        }
    }

    fun onAttach(presenter: CreateAdvertPresenter) {
        this.presenter = presenter
    }

    fun onDetach() {
        this.presenter = null
    }
}
