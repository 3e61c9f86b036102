/*
 * Callbacks through which section loading reports progress, then either the loaded sections or an
 * error.
 */
package uz.torvilio.postv3.domain.usecase.sections

import uz.torvilio.postv3.domain.model.PostSectionData

interface GetSectionsPresenter {
    fun onGetSectionsSuccess(sections: List<PostSectionData>)
    fun onGetSectionsError(error: Exception)
    fun onGetSectionsProgress()
}
