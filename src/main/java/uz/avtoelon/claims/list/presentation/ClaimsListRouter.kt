/*
 * Builds the Intent that opens ClaimsListActivity and carries the advert id as a Long extra under
 * ADVERT_ID.
 */
package uz.avtoelon.claims.list.presentation

import android.content.Context
import android.content.Intent

class ClaimsListRouter {

    fun createIntent(context: Context, advertId: Long): Intent =
        Intent(
            context,
            ClaimsListActivity::class.java
        ).apply { putExtra(ADVERT_ID, advertId) }
}
