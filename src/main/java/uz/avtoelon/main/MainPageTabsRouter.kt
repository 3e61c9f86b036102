/*
 * Builds an Intent that brings MainActivity forward with the requested tab name stored as an
 * extra.
 */
package uz.avtoelon.main

import android.content.Context
import android.content.Intent

class MainPageTabsRouter {

    fun getIntentToSpecificTabOfMainActivity(context: Context, navigationEventName: String): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra(DESTINATION_TAB_KEY, navigationEventName)
            // CLEAR_TOP plus SINGLE_TOP reuses a running MainActivity, which then gets the tab
            // extra through onNewIntent.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }

}
