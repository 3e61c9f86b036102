/*
 * Builds the intent that opens GroupSettingsActivity with a title extra. The settings list does
 * not travel in the intent; it goes to the shared DefaultSettingsRepository instance, so the
 * activity must read it from there.
 */
package uz.avtoelon.setting.group

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kz.albevo.sdk.api.models.Setting

import uz.avtoelon.setting.data.DefaultSettingsRepository

class GroupSettingsRouter {

    fun createIntent(context: Context, settings: List<Setting>, title: String): Intent {
        val intent = Intent(context, GroupSettingsActivity::class.java)
        val extras = Bundle()
        extras.putString(TITLE, title)
        intent.putExtras(extras)

        // This happens when the intent is built, not when it is started.
        DefaultSettingsRepository.getInstance().saveSettings(settings)

        return intent
    }
}
