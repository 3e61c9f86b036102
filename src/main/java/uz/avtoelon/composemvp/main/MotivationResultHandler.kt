/*
 * Passes the motivation screen's activity result unchanged to the fragment, which holds all of its
 * handling.
 */
package uz.avtoelon.composemvp.main

import androidx.activity.result.ActivityResult

internal class MotivationResultHandler(private val fragment: MainPageComposeFragment) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        fragment.handleMotivationResult(result)
    }
}
