/*
 * Builds an explicit intent that opens ReportFormActivity from any given context.
 */
package uz.avtoelon.report.presentation.router

import android.content.Context
import android.content.Intent
import uz.avtoelon.report.presentation.ReportFormActivity

class ReportRouter {
    fun createIntent(context: Context): Intent {
        return Intent(context, ReportFormActivity::class.java)
    }
}
