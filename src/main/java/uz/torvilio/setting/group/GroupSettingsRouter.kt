/*
 * Builds the intent that opens the group settings screen: the title travels as an intent extra,
 * while the settings list goes into the shared repository singleton.
 */
package uz.torvilio.setting.group

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kz.albevo.sdk.api.models.Setting

import uz.torvilio.setting.data.DefaultSettingsRepository

const val TITLE = "title"

class GroupSettingsRouter {

    fun createIntent(context: Context, settings: List<Setting>, title: String): Intent {
        val intent = Intent(context, GroupSettingsActivity::class.java)
        val bundle = Bundle()
        bundle.putString(TITLE, title)
        intent.putExtras(bundle)
        // The list is stored when the intent is built, not when the activity starts.
        DefaultSettingsRepository.getInstance().saveSettings(settings)
        return intent
    }

}
