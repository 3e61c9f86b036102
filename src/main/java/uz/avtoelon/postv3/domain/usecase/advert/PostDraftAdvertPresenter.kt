/*
 * Callbacks for restoring an advert draft: valid local key with title, download start, restore
 * completion with next screen and progress, or failure.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress

interface PostDraftAdvertPresenter {

    fun onAdvertDraftLocalKeyValid(advertTitle: String)

    fun onAdvertDraftDownloadStarted()

    fun onAdvertDraftRestoreComplete(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress)

    fun onAdvertDraftDownloadFail(exception: Exception)
}
