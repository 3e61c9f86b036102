package kz.albevo.devoptions.notification

import androidx.annotation.DrawableRes

/**
 * Конфигурация автоматически создаваемого приложением уведомления devOptions
 *
 * @param router роутер на экран настроек приложения, создаваемый разработчиком приложения
 * @param drawableRes иконка уведомления, подставляемая разработчиком приложения
 */
public data class DevOptionsNotificationConfig(
  val router: DevSettingsRouter = LaunchIntentRouter(),
  @DrawableRes val drawableRes: Int = android.R.drawable.ic_dialog_info
)
