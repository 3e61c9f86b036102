/*
 * Callbacks driven by the sections use case: progress first, then either success with the sections
 * or error with the exception.
 */
package uz.avtoelon.search.specifysearch.domain.usecase

import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchSectionData

interface SpecifySearchGetSectionsPresenter {
    fun onGetSectionsProgress()
    fun onGetSectionsSuccess(sections: List<SpecifySearchSectionData>)
    fun onGetSectionsError(error: Exception)
}
