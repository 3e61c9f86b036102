/*
 * Builds the Intent that opens PasswordSettingsActivity and passes the SMS code as a string extra
 * under the PASSWORD_SETTINGS_SMS_CODE key.
 */
package kz.albevo.authentication.password.presentation

import android.content.Context
import android.content.Intent

const val PASSWORD_SETTINGS_SMS_CODE = "code"

/**
 * Роутер экрана управления паролем
 */
class PasswordSettingsActivityRouter {

    fun createIntent(context: Context, smsCode: String): Intent {
        return Intent(context, PasswordSettingsActivity::class.java)
            .apply {
                putExtra(PASSWORD_SETTINGS_SMS_CODE, smsCode)
            }
    }
}
