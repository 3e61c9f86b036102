/*
 * Pairs each identifiers screen with the route string used to navigate there.
 */
package kz.albevo.devoptions.identifiers.presentation.model

sealed class IdentifiersScreen(val route: String) {
    data object Info : IdentifiersScreen("Info")
    data object List : IdentifiersScreen("List")
}
