/*
 * Destinations the cabinet can request while unauthorized, each a stateless singleton, so
 * navigation events compare by identity.
 */
package uz.avtoelon.cabinet.presentation.model

sealed class CabinetUnauthorizedNavigation {

    object Cabinet : CabinetUnauthorizedNavigation()

    object Auth : CabinetUnauthorizedNavigation()

    object Settings : CabinetUnauthorizedNavigation()

    object CareServiceConversation : CabinetUnauthorizedNavigation()
}
