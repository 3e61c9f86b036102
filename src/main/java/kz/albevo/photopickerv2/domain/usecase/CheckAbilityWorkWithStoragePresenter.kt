/*
 * Callback for CheckPickerAbilityUseCase, which passes the single photo mode flag back.
 */
package kz.albevo.photopickerv2.domain.usecase

interface CheckAbilityWorkWithStoragePresenter {

    fun workWithStorageAvailable(isSinglePhotoMode: Boolean)

    fun workWithStorageDenied(isSinglePhotoMode: Boolean)
}
