/*
 * Creates the debug Koin module through the dev-options library, supplying this app's notification
 * router and icon and its settings callback, with eager creation disabled.
 */
package uz.avtoelon.di

import kz.albevo.devoptions.DebugModule
import kz.albevo.devoptions.main.presentation.DevSettingsCallback
import kz.albevo.devoptions.notification.DevOptionsNotificationConfig
import uz.avtoelon.R
import uz.avtoelon.devsettings.DefaultDevSettingsRouter
import uz.avtoelon.devsettings.domain.DevSettingsHostsDelegate
import uz.avtoelon.devsettings.presentation.AvtoelonDevSettingsCallback

val debugModule = DebugModule().create(
    notificationConfig = {
        DevOptionsNotificationConfig(
            router = DefaultDevSettingsRouter(),
            drawableRes = R.drawable.ic_push_notification,
        )
    },
    devSettingsCallback = {
        AvtoelonDevSettingsCallback(get())
    },
    createdAtStart = false,
).apply {
    // Added inside apply so the hosts delegate factory joins the module that create returned.
    factory { DevSettingsHostsDelegate(get()) }
}
