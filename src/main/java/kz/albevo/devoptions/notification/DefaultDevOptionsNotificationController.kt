/*
 * Implements the controller by handing every showNotification call straight to the manager, which
 * posts its prebuilt notification.
 */
package kz.albevo.devoptions.notification

internal class DefaultDevOptionsNotificationController(
  private val devOptionsNotificationManager: DevOptionsNotificationManager
) : DevOptionsNotificationController {

  override fun showNotification() {
    devOptionsNotificationManager.showNotificationImmediately()
  }
}
