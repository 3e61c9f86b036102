package kz.albevo.sdk.util.locale.presentation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kz.albevo.sdk.util.LocaleHelper

/**
 * An activity shown in the app's chosen language rather than the device's.
 */
abstract class LocalizedActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Applied before super, while the resources are not yet created.
        val context = LocaleHelper.updateContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }
}
