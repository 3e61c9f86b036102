/*
 * Log tag and asset folder and suffix used to locate bundled database archives.
 */
package uz.avtoelon.database.asset

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("AvtoelonAssetDatabaseFacade")

internal const val ASSETS_PATH = "databases"
internal const val ZIP_FILE_EXTENSION = ".zip"
