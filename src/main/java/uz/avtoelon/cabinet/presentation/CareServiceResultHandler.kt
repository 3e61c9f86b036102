/*
 * Forwards an activity result from the care service conversation to the cabinet fragment for
 * handling.
 */
package uz.avtoelon.cabinet.presentation

import androidx.activity.result.ActivityResult

internal class CareServiceResultHandler(
    private val fragment: CabinetFragment,
) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        fragment.handleCareServiceConversationResult(result)
    }
}
