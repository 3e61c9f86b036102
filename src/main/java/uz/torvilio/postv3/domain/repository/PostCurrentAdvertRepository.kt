/*
 * Adds to the advert identity and position state the parameter values entered for the current
 * advert. These values can be read by name or in full, replaced, or cleared by name, all but a
 * kept set, or entirely, and a local draft can be restored, locked and checked for a required
 * parameter.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter

interface PostCurrentAdvertRepository : PostAdvertDataRepository,
	SelectedPositionRepository {

	fun getSavedValues(name: String): Response<SavedPostParameter, Unit>
	fun getSavedValues(): Response<List<SavedPostParameter>, Unit>
	fun setSavedValues(parameters: List<SavedPostParameter>): Response<*, *>
	fun clearSavedValues(parameterNames: List<String>): Response<*, *>
	fun clearLocalSourceAllExcept(savedParameters: Set<String>): Response<*, *>
	fun clearAll(): Response<*, *>
	fun restoreLocalDraft(): Response<Unit, Exception>
	fun lockLocalDraft(): Response<*, *>
	fun isLocalDraftLocked(): Response<*, *>
	fun hasLocalDraft(requiredParameterName: String): Response<*, *>
}
