package uz.avtoelon.composemvp.main

import androidx.activity.result.ActivityResult

/**
 * Forwards the dynamic web view activity result to the fragment unchanged.
 */
internal class DynamicWebViewResultHandler(private val fragment: MainPageComposeFragment) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        fragment.handleDynamicWebViewResult(result)
    }
}
