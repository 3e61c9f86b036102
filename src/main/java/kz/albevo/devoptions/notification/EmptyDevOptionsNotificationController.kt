/*
 * No-op controller whose showNotification does nothing and returns Unit.
 */
package kz.albevo.devoptions.notification

internal class EmptyDevOptionsNotificationController : DevOptionsNotificationController {
  override fun showNotification() = Unit
}
