/*
 * Saves, reads and clears the last screen name. It also lists the posting screens as
 * PostScreenData and restores a local draft, each call answering through a Response.
 */
package uz.avtoelon.postv3.domain.repository

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.model.PostScreenData

interface PostScreensRepository {
    fun saveLastScreenName(screen: String): Response<*, *>
    fun getLastScreenName(): Response<String, Exception>
    fun clearLastScreen(): Response<Unit, Exception>
    fun getScreens(): Response<List<PostScreenData>, Exception>
    fun restoreLocalDraft(): Response<Unit, Exception>
}
