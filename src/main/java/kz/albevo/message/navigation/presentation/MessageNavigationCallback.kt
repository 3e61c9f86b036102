package kz.albevo.message.navigation.presentation

import android.app.Activity
import android.content.Context
import kz.albevo.message.conversation.presentation.model.AdvertParameters

/**
 * Navigation that the host app performs for the messaging screens.
 */
interface MessageNavigationCallback {

    fun openAdvertDetails(context: Context, advertParameters: AdvertParameters)

    fun openFraudWebView(context: Context)

    fun onBackPressed(activity: Activity)
}
