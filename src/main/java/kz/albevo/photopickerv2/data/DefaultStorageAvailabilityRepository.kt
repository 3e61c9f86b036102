/*
 * Storage counts as available only when the external storage state equals MEDIA_MOUNTED.
 */
package kz.albevo.photopickerv2.data

import kz.albevo.photopickerv2.domain.StorageAvailabilityRepository

internal class DefaultStorageAvailabilityRepository(
    private val photoLocalDataSource: PhotoLocalDataSource
) : StorageAvailabilityRepository {

    override fun isStorageAvailable(): Boolean = photoLocalDataSource.isExternalStorageAvailable()
}
