/*
 * Options for the authentication screen: texts, close button, open-event sending and next-button
 * styling, each with a default.
 */
package kz.albevo.authentication.presentation.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * Java serialization of an instance also requires the nested config data type to be Serializable.
 */
data class AuthConfig(
    val title: String? = null,
    val subtitle: String? = null,
    val shouldShowCloseButton: Boolean = false,
    val kaspiAuthConfigData: KaspiAuthConfigData? = null,
    val shouldSendAuthOpenEvent: Boolean = true,
    @DrawableRes val nextButtonBackgroundDrawableRes: Int? = null,
    @ColorRes val nextButtonTextColorRes: Int? = null
) : Serializable
