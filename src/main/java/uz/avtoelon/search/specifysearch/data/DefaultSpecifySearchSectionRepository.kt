package uz.avtoelon.search.specifysearch.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.category.data.SectionLocalDataSource
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchSectionData
import uz.avtoelon.search.specifysearch.domain.repository.SpecifySearchSectionRepository

/**
 * This class is responsible for getting sections from the local data source and then mapping them into [List] of [SpecifySearchSectionData].
 */
class DefaultSpecifySearchSectionRepository(
    private val sectionLocalDataSource: SectionLocalDataSource,
    private val categoryModelMapper: SpecifySearchCategoryModelMapper
) : SpecifySearchSectionRepository {

    override fun getSections(): Response<List<SpecifySearchSectionData>, Exception> {
        // A null section list becomes an Error response; any other list is mapped and wrapped in
        // Success.
        return when (val result = sectionLocalDataSource.getSections()) {
            null -> Response.Error(Exception("Section list is null or empty"))
            else -> {
                val mappedData = categoryModelMapper.map(result)
                Response.Success(mappedData)
            }
        }
    }
}
