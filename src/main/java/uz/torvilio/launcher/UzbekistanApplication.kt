/*
 * Declares lazily built credentials for the main database and the favorites database, each pairing
 * a file name with its schema version constant, plus a log tag taken from the application class
 * name.
 */
package uz.torvilio.launcher

import kz.albevo.sdk.auth.BasicDatabaseCredentials
import kz.albevo.sdk.auth.DatabaseCredentials
import kz.albevo.sdk.auth.FavoriteCredentials
import kz.albevo.sdk.util.Logger

private const val TORVILIO_DB_VERSION = 16
private const val FAVORITES_DB_VERSION = 19

internal val TAG = Logger.makeLogTag(UzbekistanApplication::class.java.simpleName)

val DATABASE_CREDENTIALS: DatabaseCredentials by lazy {
    BasicDatabaseCredentials(
        "avtoelon.db",
        TORVILIO_DB_VERSION,
        "uz.avtoelon",
        "Avtoelon",
        "uz.avtoelon"
    )
}

val FAVORITE_CREDENTIALS: FavoriteCredentials by lazy {
    FavoriteCredentials(
        "favorite.db",
        FAVORITES_DB_VERSION,
        "uz.avtoelon.favorite"
    )
}
