/*
 * Builds the intent that opens the screen listing remote config values.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import android.content.Context
import android.content.Intent

class RemoteConfigValuesRouter {
    fun createIntent(context: Context): Intent = Intent(context, RemoteConfigValuesActivity::class.java)
}
