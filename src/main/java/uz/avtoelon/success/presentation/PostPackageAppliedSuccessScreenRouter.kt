/*
 * Builds the intent that opens the package-applied success screen, storing the package name,
 * screen state and optional source under shared extra keys.
 */
package uz.avtoelon.success.presentation

import android.content.Context
import android.content.Intent
import uz.avtoelon.success.domain.model.SuccessScreenState

class PostPackageAppliedSuccessScreenRouter {

    fun createIntent(
        context: Context,
        appliedPaidPackageName: String,
        state: SuccessScreenState,
        postSource: String?
    ): Intent {
        return Intent(context, PostPackageAppliedSuccessScreenActivity::class.java).apply {
            putExtra(APPLIED_PAID_PACKAGE_NAME, appliedPaidPackageName)
            putExtra(SCREEN_STATE_KEY, state)
            // Null sources are left out, so the activity reads them as EMPTY_SOURCE.
            postSource?.let { putExtra(POST_ADVERT_SOURCE_KEY, it) }
        }
    }
}
