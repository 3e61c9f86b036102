@file:JvmName("AvtoelonApplicationKt")

package uz.avtoelon.launcher

import kz.albevo.sdk.auth.BasicDatabaseCredentials
import kz.albevo.sdk.auth.DatabaseCredentials

private const val TORVILIO_DB_VERSION = 16

/**
 * Built once, on first access, and then shared by every reader of this value.
 */
val DATABASE_CREDENTIALS: DatabaseCredentials by lazy {
    BasicDatabaseCredentials(
        "avtoelon.db",
        TORVILIO_DB_VERSION,
        "uz.avtoelon",
        "Avtoelon",
        "uz.avtoelon"
    )
}
