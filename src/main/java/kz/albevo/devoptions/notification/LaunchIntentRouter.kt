package kz.albevo.devoptions.notification

import android.content.Context
import android.content.Intent

/**
 * Роутер на экран приложения, который показывается при нажатии на иконку лаунчера
 */
class LaunchIntentRouter : DevSettingsRouter {
  override fun createIntent(context: Context): Intent? {
    // This is null when the package has no launcher activity.
    return context.packageName.let(context.packageManager::getLaunchIntentForPackage)
  }
}
