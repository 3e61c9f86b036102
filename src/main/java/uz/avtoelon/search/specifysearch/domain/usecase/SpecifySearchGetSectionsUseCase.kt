/*
 * Loads sections from the repository and reports each stage to a presenter. execute notifies
 * progress first, then calls getSections, which is a plain blocking call on the caller's thread,
 * and forwards a Success result or an Error exception to the matching callback.
 */
package uz.avtoelon.search.specifysearch.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.search.specifysearch.domain.repository.SpecifySearchSectionRepository

class SpecifySearchGetSectionsUseCase(
    private val sectionRepository: SpecifySearchSectionRepository
) {

    fun execute(presenter: SpecifySearchGetSectionsPresenter) {
        presenter.onGetSectionsProgress()

        sectionRepository.getSections().apply {
            when (this) {
                is Response.Success -> presenter.onGetSectionsSuccess(result)
                is Response.Error -> presenter.onGetSectionsError(error)
            }
        }
    }
}
