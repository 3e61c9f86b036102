/*
 * Declares the two analytics callbacks for failed photo uploads and failed advert operations.
 */
package uz.avtoelon.post.photo.analytics

import kz.albevo.sdk.api.models.Advertisement

interface PhotoAttachAnalyticsFacade {
    fun onPhotoUploadFailed(advertisement: Advertisement, exception: Exception)
    fun onAdvertError(advertisement: Advertisement, throwable: Throwable)
}
