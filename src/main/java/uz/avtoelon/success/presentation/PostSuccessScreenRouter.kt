/*
 * Builds the `Intent` that opens `PostSuccessScreenActivity`. The screen state goes under
 * `SUCCESS_SCREEN_STATE_KEY`, and the optional source goes under `POST_ADVERT_SOURCE`.
 */
package uz.avtoelon.success.presentation

import android.content.Context
import android.content.Intent
import uz.avtoelon.success.domain.model.SuccessScreenState

const val SUCCESS_SCREEN_STATE_KEY = "success_screen_state"
const val SECOND_STAGE_POST_RESULT_CODE = 1
const val POST_ADVERT_SOURCE = "source"

class PostSuccessScreenRouter {

    fun createIntent(
        context: Context,
        state: SuccessScreenState,
        source: String?
    ): Intent =
        Intent(
            context, PostSuccessScreenActivity::class.java
        ).apply {
            putExtra(SUCCESS_SCREEN_STATE_KEY, state)

            // A null source leaves the extra out entirely, so the receiving screen sees it as
            // absent rather than null.
            source?.let {
                putExtra(POST_ADVERT_SOURCE, it)
            }
        }
}
