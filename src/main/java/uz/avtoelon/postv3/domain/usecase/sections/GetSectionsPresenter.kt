/*
 * Receives the stages of GetSectionsUseCase.execute: a progress signal, then either the loaded
 * sections or the error.
 */
package uz.avtoelon.postv3.domain.usecase.sections

import uz.avtoelon.postv3.domain.model.PostSectionData

internal interface GetSectionsPresenter {

    fun onGetSectionsProgress()

    fun onGetSectionsError(error: Exception)

    fun onGetSectionsSuccess(sections: List<PostSectionData>)
}
