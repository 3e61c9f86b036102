/*
 * Builds the intent that opens the claims list screen for one advert, passing its id under the
 * advert_id extra.
 */
package uz.torvilio.claims.list

import android.content.Context
import android.content.Intent

const val ADVERT_ID = "advert_id"

class ClaimsListRouter {

    fun createIntent(context: Context, advertId: Long): Intent {
        val intent = Intent(context, ClaimsListActivity::class.java)
        intent.putExtra(ADVERT_ID, advertId)
        return intent
    }
}
