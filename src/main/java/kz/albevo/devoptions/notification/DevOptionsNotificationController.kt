package kz.albevo.devoptions.notification

/**
 * Контроллер уведомления devOptions
 */
public interface DevOptionsNotificationController {

  /**
   * Отображает уведомление
   */
  public fun showNotification()
}
