/*
 * Stores one proceed-advert draft record (advert id, title, expiry value and last screen name) in
 * a private SharedPreferences file and reads each field back on its own. The file is opened
 * lazily. A missing key reads as 0 or as the empty string.
 */
package uz.avtoelon.postv3.data.advert.save

import android.content.Context
import android.content.SharedPreferences

import kz.albevo.sdk.util.extension.getStringNotNull

import uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert

private const val FILE_NAME = "post_local_draft_proceed_advert_source"

private const val ADVERT_ID_KEY = "advert_id"
private const val ADVERT_TITLE_KEY = "advert_title"
private const val EXPIRE_DATE_KEY = "expire_date"
private const val LAST_SCREEN_NAME_KEY = "last_screen_name"

private const val EMPTY_EXPIRE_DATE = 0L
private const val EMPTY_STRING_VALUE = ""

class DefaultPostLocalDraftProceedAdvertDataSource(context: Context) :
    PostLocalDraftProceedAdvertDataSource {

    /**
     * Opened only on first access, so constructing the source does not touch the Context's
     * preferences.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun setPostLocalDraftProceedAdvertData(postLocalDraftProceedAdvert: PostLocalDraftProceedAdvert) {
        // All four fields go through one editor, so they are applied together. apply() updates the
        // in-memory values at once and writes to disk in the background.
        sharedPreferences.edit()
            .putLong(ADVERT_ID_KEY, postLocalDraftProceedAdvert.advertId)
            .putString(ADVERT_TITLE_KEY, postLocalDraftProceedAdvert.advertTitle)
            .putLong(EXPIRE_DATE_KEY, postLocalDraftProceedAdvert.expireDate)
            .putString(LAST_SCREEN_NAME_KEY, postLocalDraftProceedAdvert.lastScreenName)
            .apply()
    }

    /**
     * Reads 0 when no id has been stored or after clearAll.
     */
    override var advertId: Long
        get() = sharedPreferences.getLong(ADVERT_ID_KEY, EMPTY_EXPIRE_DATE)
        set(value) {
            sharedPreferences.edit().putLong(ADVERT_ID_KEY, value).apply()
        }

    override val advertTitle: String
        get() = sharedPreferences.getStringNotNull(ADVERT_TITLE_KEY, EMPTY_STRING_VALUE)

    override val expireDate: Long
        get() = sharedPreferences.getLong(EXPIRE_DATE_KEY, EMPTY_EXPIRE_DATE)

    override val lastScreenName: String
        get() = sharedPreferences.getStringNotNull(LAST_SCREEN_NAME_KEY, EMPTY_STRING_VALUE)

    override fun clearAll() {
        // Clears every key in the file, so each getter falls back to 0 or the empty string.
        sharedPreferences.edit().clear().apply()
    }
}
