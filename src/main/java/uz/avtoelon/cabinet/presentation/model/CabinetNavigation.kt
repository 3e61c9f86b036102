/*
 * A closed set of destinations the cabinet can navigate to, each one a stateless singleton object.
 */
package uz.avtoelon.cabinet.presentation.model

sealed class CabinetNavigation {

    object LogInDialog : CabinetNavigation()

    object Refill : CabinetNavigation()

    object Settings : CabinetNavigation()

    object CareServiceConversation : CabinetNavigation()
}
