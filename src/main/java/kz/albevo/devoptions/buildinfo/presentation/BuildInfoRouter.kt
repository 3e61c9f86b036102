/*
 * Builds the intent that opens BuildInfoActivity, with the task number stored under the key that
 * BuildInfoViewModel reads from saved state.
 */
package kz.albevo.devoptions.buildinfo.presentation

import android.content.Context
import android.content.Intent

const val TASK_NUMBER_KEY = "TASK_NUMBER"

class BuildInfoRouter {
    fun createIntent(context: Context, taskNumber: String): Intent {
        val intent = Intent(context, BuildInfoActivity::class.java)
        intent.putExtra(TASK_NUMBER_KEY, taskNumber)
        return intent
    }
}
