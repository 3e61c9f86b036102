/*
 * Loads all sections from the local parameter database and maps them to domain section data,
 * always wrapping the result as a success.
 */
package uz.avtoelon.postv3.data.category

import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.data.mapper.PostCategoryModelMapper
import uz.avtoelon.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.avtoelon.postv3.domain.model.PostSectionData
import uz.avtoelon.postv3.domain.repository.PostSectionRepository

class DefaultPostSectionRepository(
    private val postParameterLocalDbDataSource: PostParameterLocalDbDataSource,
    private val postCategoryModelMapper: PostCategoryModelMapper

) : PostSectionRepository {
    override fun getSections(): Response<List<PostSectionData>, Exception> {
        // Nothing here catches exceptions, so a failure in the database read or the mapper
        // propagates to the caller.
        val sections: List<Section> = postParameterLocalDbDataSource.getAllSections()
        return Response.Success(postCategoryModelMapper.map(sections))
    }
}
