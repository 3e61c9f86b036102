/*
 * Builds the Intent that opens AuthActivity and packs the caller's options into extras under the
 * key constants declared here. Both methods do the same work. The skip-password flag is always
 * written. Each nullable option and the snack bar resource id are written only when supplied.
 */
package kz.albevo.authentication.presentation

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import java.io.Serializable

import kz.albevo.authentication.presentation.model.AuthConfig

const val STORE_DATA_KEY = "store_data_key"
const val AUTH_SOURCE_KEY = "auth_source"
const val CREDENTIAL_KEY = "credential"
const val AUTH_CONFIG_KEY = "auth_config"
const val SNACK_BAR_TITLE_KEY = "snack_bar_title"
const val LOGIN_TYPE_KEY = "login_type"
const val IS_REGISTRATION_KEY = "is_registration"
const val AUTH_PHONE_KEY = "auth_phone"
const val IS_SOURCE_PARAMETER_NEEDED = "is_source_parameter_needed"
const val SHOULD_SKIP_SETUP_PASSWORD_SCREEN_KEY = "should_skip_setup_password_screen_key"

class AuthRouter : IAuthRouter {

    /**
     * Kotlin overrides cannot redeclare default values, so the defaults for this method come from
     * IAuthRouter.
     */
    override fun createIntentV2(
        context: Context,
        authSource: String?,
        shouldSkipSetupPasswordScreen:Boolean,
        storeData: Parcelable?,
        authConfig: AuthConfig?,
        isSourceParameterNeeded: Boolean?,
        snackBarTitleResourceId: Int
    ): Intent {
        val intent = Intent(context, AuthActivity::class.java).apply {
            putExtra(SHOULD_SKIP_SETUP_PASSWORD_SCREEN_KEY,shouldSkipSetupPasswordScreen)
        }
        storeData?.let { intent.putExtra(STORE_DATA_KEY, it) }
        // The cast picks the Serializable putExtra overload. It throws ClassCastException if the
        // AuthConfig instance is not Serializable.
        authConfig?.let { intent.putExtra(AUTH_CONFIG_KEY, it as Serializable) }
        authSource?.let { intent.putExtra(AUTH_SOURCE_KEY, it) }
        // Null leaves the extra unset, which is not the same as false. The interface default of
        // true writes true.
        isSourceParameterNeeded?.let { intent.putExtra(IS_SOURCE_PARAMETER_NEEDED, it) }
        // NO_RESOURCE_ID (-1) leaves the snack bar title extra unset. Any other id is stored as an
        // Int.
        if (snackBarTitleResourceId != NO_RESOURCE_ID) {
            intent.putExtra(SNACK_BAR_TITLE_KEY, snackBarTitleResourceId)
        }
        return intent
    }

    @JvmOverloads
    fun createIntent(
        context: Context,
        authSource: String? = null,
        shouldSkipSetupPasswordScreen:Boolean = false,
        storeData: Parcelable? = null,
        authConfig: AuthConfig? = null,
        isSourceParameterNeeded: Boolean? = true,
        snackBarTitleResourceId: Int = NO_RESOURCE_ID
    ): Intent {
        val intent = Intent(context, AuthActivity::class.java).apply {
            putExtra(SHOULD_SKIP_SETUP_PASSWORD_SCREEN_KEY,shouldSkipSetupPasswordScreen)
        }
        storeData?.let { intent.putExtra(STORE_DATA_KEY, it) }
        authConfig?.let { intent.putExtra(AUTH_CONFIG_KEY, it as Serializable) }
        authSource?.let { intent.putExtra(AUTH_SOURCE_KEY, it) }
        isSourceParameterNeeded?.let { intent.putExtra(IS_SOURCE_PARAMETER_NEEDED, it) }
        if (snackBarTitleResourceId != NO_RESOURCE_ID) {
            intent.putExtra(SNACK_BAR_TITLE_KEY, snackBarTitleResourceId)
        }
        return intent
    }
}
