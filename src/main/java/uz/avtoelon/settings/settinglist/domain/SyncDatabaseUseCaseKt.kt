/*
 * Log tag used by SyncDatabaseUseCase when it logs a failure.
 */
package uz.avtoelon.settings.settinglist.domain

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("SyncDatabaseUseCase")
