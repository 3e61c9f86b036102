/*
 * Loads the post sections with one blocking repository call and reports each stage through the
 * presenter.
 */
package uz.avtoelon.postv3.domain.usecase.sections

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.PostSectionData
import uz.avtoelon.postv3.domain.repository.PostSectionRepository

internal class GetSectionsUseCase(private val postSectionRepository: PostSectionRepository) {

    fun execute(presenter: GetSectionsPresenter) {
        // Progress is always signalled first, then the success or the error callback, matching the
        // Response type the repository returns.
        presenter.onGetSectionsProgress()

        when (val sectionsResponse = postSectionRepository.getSections()) {
            is Response.Success -> presenter.onGetSectionsSuccess(sectionsResponse.result)
            is Response.Error -> presenter.onGetSectionsError(sectionsResponse.error)
        }
    }
}
