/*
 * Declares the views cache contract: a lookup that may return null, and a save.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.sdk.api.models.NbViewsResponse

interface NbViewsLocalDataSource {

    /**
     * Null means no usable entry, and the repository then asks the remote source.
     */
    fun getNbViews(advertId: String): NbViewsResponse?

    fun saveNbViews(advertId: String, nbViews: NbViewsResponse)
}
