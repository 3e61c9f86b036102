/*
 * Callback that receives the outcome of preparing post-advert data.
 */
package uz.avtoelon.post.domain.presenter

import uz.avtoelon.post.domain.model.UpdatePostAdvertDataLoadState

interface AdvertCreatePostAdvertDataPresenter {

    fun onPostAdvertDataLoaded(result: UpdatePostAdvertDataLoadState)
}
