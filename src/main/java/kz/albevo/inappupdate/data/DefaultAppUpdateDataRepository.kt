/*
 * Implements AppUpdateDataRepository by passing every property read, write and reset straight to
 * AppUpdateDataLocalDataSource, adding no caching or logic of its own.
 */
package kz.albevo.inappupdate.data

import kz.albevo.inappupdate.domain.AppUpdateDataRepository

internal class DefaultAppUpdateDataRepository(
    private val localDataSource: AppUpdateDataLocalDataSource
) : AppUpdateDataRepository {
    override var lastShownTimeMillis: Long
        set(value) {
            localDataSource.lastShownTimeMillis = value
        }
        get() = localDataSource.lastShownTimeMillis

    override var shownCount: Int
        set(value) {
            localDataSource.shownCount = value
        }
        get() = localDataSource.shownCount

    override var versionCode: Int
        set(value) {
            localDataSource.versionCode = value
        }
        get() = localDataSource.versionCode

    /**
     * Like the data source reset, this leaves versionCode untouched.
     */
    override fun reset() = localDataSource.reset()
}
