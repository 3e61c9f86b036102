/*
 * On an app update, replaces the database with the asset copy when the stored last-modified stamp
 * is not newer than the bundled stamp, then stores the bundled stamp. The check runs only when
 * AppVersionRepository reports an update. Dates are compared as HTTP-style strings parsed in GMT.
 */
package uz.avtoelon.launcher.domain

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import uz.avtoelon.database.asset.AssetDatabaseFacade
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.launcher.DATABASE_CREDENTIALS

class DefaultApplicationUpdatedUseCase(
    private val assetDatabaseFacade: AssetDatabaseFacade,
    private val lastModifiedRepository: LastModifiedRepository,
    private val appVersionRepository: AppVersionRepository
) : ApplicationUpdatedUseCase {

    override fun handleAppUpdate() {
        if (appVersionRepository.isAppUpdated()) {
            ensureAppHasLastDbVersion()
        }
    }

    private fun ensureAppHasLastDbVersion() {
        if (!shouldReplaceDatabase()) return

        val databaseName = DATABASE_CREDENTIALS.databaseName
        assetDatabaseFacade.replaceDatabase(databaseName)
        // Storing the bundled stamp makes the equality branch in shouldReplaceDatabase return true
        // on the next update.
        lastModifiedRepository.setLastModified(LAST_MODIFIED_DATE)
    }

    private fun shouldReplaceDatabase(): Boolean {
        val lastModified = lastModifiedRepository.getLastModified()
        return if (lastModified == LAST_MODIFIED_DATE) {
            true
        } else {
            // An unparseable stored value becomes Long.MIN_VALUE and an unparseable bundled value
            // becomes Long.MAX_VALUE, so either failure makes the comparison below choose
            // replacement.
            val lastModifiedValue = parseLastModifiedDate(lastModified, Long.MIN_VALUE)
            val lastModifiedFromRawValue = parseLastModifiedDate(
                lastModifiedFromSdkList = LAST_MODIFIED_DATE,
                defaultValue = Long.MAX_VALUE
            )
            // Example: a stored "Fri, 2 Jan 1970 00:00:00 GMT" parses to 86400000 ms, which is
            // above the bundled 0 ms, so the database is kept.
            lastModifiedValue <= lastModifiedFromRawValue
        }
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat state is shared between calls.
     */
    private fun parseLastModifiedDate(lastModifiedFromSdkList: String, defaultValue: Long): Long {
        val locale = Locale(LAST_MODIFIED_LOCALE, LAST_MODIFIED_COUNTRY)
        val format = SimpleDateFormat(LAST_MODIFIED_DATE_FORMAT, locale).apply {
            timeZone = TimeZone.getTimeZone(LAST_MODIFIED_TIME_ZONE)
        }
        return try {
            format.parse(lastModifiedFromSdkList).time
        } catch (e: ParseException) {
            defaultValue
        }
    }
}

const val LAST_MODIFIED_LOCALE = "en"
const val LAST_MODIFIED_COUNTRY = "UK"
private const val LAST_MODIFIED_DATE = "Thu, 1 Jan 1970 00:00:00 GMT"
const val LAST_MODIFIED_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss z"
const val LAST_MODIFIED_TIME_ZONE = "GMT"
