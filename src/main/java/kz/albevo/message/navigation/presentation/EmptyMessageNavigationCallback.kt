/*
 * No-op base for MessageNavigationCallback. Each of its three navigation calls returns Unit
 * without acting, so a host can subclass it and override only the calls it supports.
 */
package kz.albevo.message.navigation.presentation

import android.app.Activity
import android.content.Context
import kz.albevo.message.conversation.presentation.model.AdvertParameters

/**
 * Does nothing; host apps override what they support.
 */
open class EmptyMessageNavigationCallback : MessageNavigationCallback {

    override fun openAdvertDetails(context: Context, advertParameters: AdvertParameters) = Unit

    override fun openFraudWebView(context: Context) = Unit

    override fun onBackPressed(activity: Activity) = Unit
}
