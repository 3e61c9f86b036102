/*
 * Cabinet badge state: either hidden, or shown with a count of unread user adverts.
 */
package uz.avtoelon.main.domain.model

sealed class CabinetBadgeStatus {
    object Hide : CabinetBadgeStatus()

    data class Show(val unreadUserAdvertsCount: Int) : CabinetBadgeStatus()
}
