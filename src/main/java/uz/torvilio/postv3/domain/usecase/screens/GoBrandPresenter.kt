/*
 * Callback for opening the brand screen together with its progress indicator value.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress

interface GoBrandPresenter {
    fun openBrandScreen(screen: PostScreenData, progress: PostScreenProgress)
}
