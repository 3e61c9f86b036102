/*
 * Section state with a single variant, Closed, which is a singleton object.
 */
package uz.torvilio.searchresults.presentation.view.status

sealed class SectionStatus {

    object Closed : SectionStatus()
}
