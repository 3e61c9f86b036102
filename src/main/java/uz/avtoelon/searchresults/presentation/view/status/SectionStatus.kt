/*
 * Sealed hierarchy of section states, where Closed is a stateless singleton.
 */
package uz.avtoelon.searchresults.presentation.view.status

sealed class SectionStatus {

    object Closed : SectionStatus()

}
