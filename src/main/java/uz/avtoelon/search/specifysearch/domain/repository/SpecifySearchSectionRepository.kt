/*
 * Source of category sections, returned as an SDK Response holding either the section list or an
 * Exception.
 */
package uz.avtoelon.search.specifysearch.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchSectionData

interface SpecifySearchSectionRepository {
    fun getSections(): Response<List<SpecifySearchSectionData>, Exception>
}
