/*
 * Wraps UserAdvertsFragment as an ActivityResult callback that passes each result unchanged to
 * handleAdvertDetailsActivityResult.
 */
package uz.avtoelon.cabinet.presentation

import androidx.activity.result.ActivityResult

private class AdvertContentActivityLauncher(
    private val receiver: UserAdvertsFragment,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        receiver.handleAdvertDetailsActivityResult(result)
    }
}
