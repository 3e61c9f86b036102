/*
 * Declares Info as the only navigation target of this feature.
 */
package kz.albevo.devoptions.identifiers.presentation.model

sealed interface IdentifiersNavigation {
    data object Info : IdentifiersNavigation
}
