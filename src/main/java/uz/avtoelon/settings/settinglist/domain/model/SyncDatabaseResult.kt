/*
 * The possible results of a database sync; only Failed carries the underlying exception.
 */
package uz.avtoelon.settings.settinglist.domain.model

sealed class SyncDatabaseResult {
    data class Failed(val exception: Exception) : SyncDatabaseResult()
    object NoConnection : SyncDatabaseResult()
    object NotModified : SyncDatabaseResult()
    object Success : SyncDatabaseResult()
}
