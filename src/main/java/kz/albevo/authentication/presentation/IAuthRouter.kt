/*
 * Declares the contract for building the auth screen Intent. Its defaults let callers pass only a
 * Context.
 */
package kz.albevo.authentication.presentation

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import kz.albevo.authentication.presentation.model.AuthConfig

/**
 * Sentinel value for snackBarTitleResourceId meaning no title. AuthRouter puts the extra only when
 * the id differs from it.
 */
const val NO_RESOURCE_ID = -1

interface IAuthRouter {

    fun createIntentV2(
        context: Context,
        authSource: String? = null,
        shouldSkipSetupPasswordScreen:Boolean = false,
        storeData: Parcelable? = null,
        authConfig: AuthConfig? = null,
        isSourceParameterNeeded: Boolean? = true,
        snackBarTitleResourceId: Int = NO_RESOURCE_ID
    ): Intent
}
