/*
 * Builds the post sections from the sections stored in the local parameter database and maps them
 * to domain data. The result is always Success, so any exception from the database read reaches
 * the caller instead of becoming an error response.
 */
package uz.torvilio.postv3.data.category

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.data.mapper.PostCategoryModelMapper
import uz.torvilio.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.torvilio.postv3.domain.model.PostSectionData
import uz.torvilio.postv3.domain.repository.PostSectionRepository

internal class DefaultPostSectionRepository(
        private val postParameterLocalDbDataSource: PostParameterLocalDbDataSource,
        private val postCategoryModelMapper: PostCategoryModelMapper,
) : PostSectionRepository {

    override fun getSections(): Response<List<PostSectionData>, Exception> {
        val sections = postParameterLocalDbDataSource.getAllSections()
        return Response.Success(
                postCategoryModelMapper.map(values = sections)
        )
    }
}
