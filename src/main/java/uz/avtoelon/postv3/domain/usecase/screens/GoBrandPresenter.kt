/*
 * Receives the brand screen's data and progress so that the screen can be opened.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

interface GoBrandPresenter {

    fun openBrandScreen(screen: PostScreenData, progress: PostScreenProgress)
}
