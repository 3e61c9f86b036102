/*
 * Combines advert data, position flags and analytics storage with the saved parameter values and
 * local draft state of the advert being posted. Saved values are read all at once or by name, with
 * Unit as the error type. They are cleared by a list of names, or every value except a given set
 * is cleared through clearLocalSourceAllExcept. The local draft can be locked, checked for a lock,
 * restored, and checked for a required parameter name.
 */
package uz.avtoelon.postv3.domain.repository

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

interface PostCurrentAdvertRepository : PostAdvertDataRepository,
    SelectedPositionRepository,
    PostCurrentAdvertAnalyticsDataRepository {
    fun clearLocalSourceAllExcept(savedParameters: Set<String>): Response<*, *>
    fun getSavedValues(): Response<List<SavedPostParameter>, Unit>
    fun getSavedValues(name: String): Response<SavedPostParameter, Unit>
    fun clearSavedValues(parameterNames: List<String>): Response<*, *>
    fun setSavedValues(parameters: List<SavedPostParameter>): Response<*, *>
    fun lockLocalDraft(): Response<*, *>
    fun isLocalDraftLocked(): Response<Boolean, Exception>
    fun restoreLocalDraft(): Response<Unit, Exception>
    fun hasLocalDraft(requiredParameterName: String): Response<Boolean, Exception>
    fun clearAll(): Response<*, *>
    fun clearInSecondStage(): Response<*, *>
}
