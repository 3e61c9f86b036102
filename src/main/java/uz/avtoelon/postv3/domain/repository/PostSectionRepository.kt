/*
 * Fetches the list of section data, or an exception, in a Response.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.model.PostSectionData

interface PostSectionRepository {
    fun getSections(): Response<List<PostSectionData>, Exception>
}
