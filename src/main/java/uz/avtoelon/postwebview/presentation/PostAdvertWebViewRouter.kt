/*
 * Builds an explicit intent that opens PostAdvertWebViewActivity from the given context.
 */
package uz.avtoelon.postwebview.presentation

import android.content.Context
import android.content.Intent

class PostAdvertWebViewRouter {

    fun createIntent(context: Context): Intent {
        return Intent(context, PostAdvertWebViewActivity::class.java)
    }

}
