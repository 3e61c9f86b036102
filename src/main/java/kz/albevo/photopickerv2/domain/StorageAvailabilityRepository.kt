/*
 * Reports whether device storage can be used, checked by CheckPickerAbilityUseCase before picking.
 */
package kz.albevo.photopickerv2.domain

interface StorageAvailabilityRepository {

    fun isStorageAvailable(): Boolean
}
