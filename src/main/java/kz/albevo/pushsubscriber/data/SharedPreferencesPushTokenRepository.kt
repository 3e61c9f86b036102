/*
 * Keeps the last token and its status in one private preferences file, so one object serves as
 * both PushTokenRepository and TokenStatusRepository.
 */
package kz.albevo.pushsubscriber.data

import android.content.Context
import kz.albevo.pushsubscriber.domain.model.TokenStatus
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.pushsubscriber.domain.repositories.TokenStatusRepository

private const val PREFERENCES_NAME = "push_token"
private const val TOKEN_KEY = "token"
private const val STATUS_KEY = "status"

internal class SharedPreferencesPushTokenRepository(context: Context) : PushTokenRepository, TokenStatusRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A token that was never stored reads as "".
     */
    override fun getSavedToken(): String = preferences.getString(TOKEN_KEY, null).orEmpty()

    /** A token other than the saved one is Invalid until the server has accepted it. */
    override fun saveToken(token: String) {
        val editor = preferences.edit().putString(TOKEN_KEY, token)
        // Compared before the edit is applied, so saving the same token again keeps its status.
        if (token != getSavedToken()) editor.putString(STATUS_KEY, TokenStatus.Invalid.name)
        editor.apply()
    }

    /**
     * A missing status reads as Invalid, and a stored name that is not a TokenStatus makes valueOf
     * throw.
     */
    override var tokenStatus: TokenStatus
        get() = TokenStatus.valueOf(preferences.getString(STATUS_KEY, null) ?: TokenStatus.Invalid.name)
        set(value) {
            preferences.edit().putString(STATUS_KEY, value.name).apply()
        }
}
