package kz.albevo.devoptions.notification

import android.content.Context
import android.content.Intent

/**
 * Роутер на экран настроек разработчика; null, если приложение такого экрана не даёт
 */
interface DevSettingsRouter {
    fun createIntent(context: Context): Intent?
}
