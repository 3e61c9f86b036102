/*
 * Carries the settings for an app-based sign-in button; every field defaults to hidden or null,
 * and Serializable lets it be passed through Java serialization.
 */
package kz.albevo.authentication.presentation.model

import androidx.annotation.StringRes
import java.io.Serializable

data class KaspiAuthConfigData(
    val isAuthButtonVisible: Boolean = false,
    val authDeeplink: String? = null,
    val appStoreLink: String? = null,
    val appPackage: String? = null,
    @StringRes
    val appUpdateDescriptionTextRes: Int? = null,
) : Serializable
