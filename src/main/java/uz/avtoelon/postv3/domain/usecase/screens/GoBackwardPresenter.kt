/*
 * Backward navigation outcomes: either the posting flow ends, or a screen opens with its progress.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

interface GoBackwardPresenter {

    fun onPostFinish()

    fun onGoBackwardScreen(screen: PostScreenData, progress: PostScreenProgress)
}
