/*
 * Holds read-write update-offer state: times shown, last shown time in milliseconds, version code,
 * and a reset.
 */
package kz.albevo.inappupdate.domain

interface AppUpdateDataRepository {
    var shownCount: Int
    var lastShownTimeMillis: Long
    var versionCode: Int
    fun reset()
}
