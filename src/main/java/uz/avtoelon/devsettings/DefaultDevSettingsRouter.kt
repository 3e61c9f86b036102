/*
 * Dev settings router that never provides an intent, returning null for any context.
 */
package uz.avtoelon.devsettings

import android.content.Context
import android.content.Intent
import kz.albevo.devoptions.notification.DevSettingsRouter

class DefaultDevSettingsRouter : DevSettingsRouter {
    override fun createIntent(context: Context): Intent? = null
}
