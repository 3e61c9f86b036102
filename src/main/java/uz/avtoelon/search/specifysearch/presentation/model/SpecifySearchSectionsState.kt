/*
 * Screen state for the sections: loading, loaded with mapped sections, or failed with no error
 * detail kept.
 */
package uz.avtoelon.search.specifysearch.presentation.model

sealed class SpecifySearchSectionsState {

    object Loading : SpecifySearchSectionsState()

    data class Sections(
        val items: List<SpecifySearchSectionViewData>
    ) : SpecifySearchSectionsState()

    object Failed : SpecifySearchSectionsState()
}
