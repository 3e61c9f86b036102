package kz.albevo.devoptions.notification

import androidx.annotation.DrawableRes

/**
 * Конфигурация автоматически создаваемого приложением уведомления devOptions
 *
 * @param devSettingsRouter роутер на экран настроек приложения, создаваемый разработчиком приложения
 * @param notificationIcon иконка уведомления, подставляемая разработчиком приложения
 */
public data class DevOptionsNotificationConfig(
  val devSettingsRouter: DevSettingsRouter,
  @DrawableRes val notificationIcon: Int
)
