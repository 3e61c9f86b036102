/*
 * Declares a single merge of saved searches that yields Unit on success or an exception.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain

import kz.albevo.sdk.util.model.Response

interface MergeSavedSearchesRepository {
    fun mergeSavedSearches(): Response<Unit, Exception>
}
