/*
 * Checks storage availability and reports the outcome to the given presenter. It passes
 * isSinglePhotoMode through unchanged, so the presenter needn't store it. Exactly one presenter
 * method is called per execute.
 */
package kz.albevo.photopickerv2.domain.usecase

import kz.albevo.photopickerv2.domain.StorageAvailabilityRepository

class CheckPickerAbilityUseCase(
    private val storageAvailabilityRepository: StorageAvailabilityRepository
) {

    fun execute(isSinglePhotoMode: Boolean, presenter: CheckAbilityWorkWithStoragePresenter) {
        if (storageAvailabilityRepository.isStorageAvailable()) {
            presenter.workWithStorageAvailable(isSinglePhotoMode)
        } else {
            presenter.workWithStorageDenied(isSinglePhotoMode)
        }
    }
}
