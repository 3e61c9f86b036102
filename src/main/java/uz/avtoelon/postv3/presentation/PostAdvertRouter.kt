/*
 * Builds the Intent that starts PostAdvertActivity with a source string and an optional advert id.
 */
package uz.avtoelon.postv3.presentation

import android.content.Context
import android.content.Intent
import java.io.Serializable

class PostAdvertRouter {

    fun createIntent(context: Context, source: String?, advertId: Long? = null): Intent {
        val intent = Intent(context, PostAdvertActivity::class.java)

        intent.putExtra(SOURCE_KEY, source)
        // The cast selects the Serializable putExtra overload, so a null id is still written as a
        // null extra.
        intent.putExtra(ADVERT_ID_KEY, advertId as Serializable?)

        return intent
    }
}
