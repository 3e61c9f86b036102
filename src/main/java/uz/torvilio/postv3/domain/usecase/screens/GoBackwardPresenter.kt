/*
 * Callbacks for backward navigation: show a screen with its progress, or end the post flow.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress

interface GoBackwardPresenter {
    fun onGoBackwardScreen(
        screen: PostScreenData,
        progress: PostScreenProgress
    )

    fun onPostFinish()
}
