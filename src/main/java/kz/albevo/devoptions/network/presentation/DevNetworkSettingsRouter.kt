/*
 * Builds an explicit Intent that opens the developer network settings screen.
 */
package kz.albevo.devoptions.network.presentation

import android.content.Context
import android.content.Intent

class DevNetworkSettingsRouter {

  fun createIntent(content: Context): Intent {
    return Intent(content, DevNetworkSettingsActivity::class.java)
  }

}
