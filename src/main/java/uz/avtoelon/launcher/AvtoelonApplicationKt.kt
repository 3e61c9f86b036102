/*
 * Holds the credentials for the main and favorites databases, each built lazily once on first
 * access and then reused. The private constants are passed as each database's version argument.
 */
@file:JvmName("AvtoelonApplicationKt")

package uz.avtoelon.launcher

import kz.albevo.sdk.auth.BasicDatabaseCredentials
import kz.albevo.sdk.auth.DatabaseCredentials
import kz.albevo.sdk.auth.FavoriteCredentials

private const val TORVILIO_DB_VERSION = 16
private const val FAVORITES_DB_VERSION = 19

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
