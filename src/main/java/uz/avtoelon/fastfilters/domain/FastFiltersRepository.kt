/*
 * Declares how fast-filter data is loaded: a blocking call returning a Response typed with
 * Exception.
 */
package uz.avtoelon.fastfilters.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.fastfilters.domain.model.FastFiltersData

interface FastFiltersRepository {

    fun getFastFilters(): Response<FastFiltersData, Exception>

}
