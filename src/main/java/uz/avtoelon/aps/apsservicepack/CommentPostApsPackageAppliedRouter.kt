/*
 * Builds the intent for the applied-package screen, putting the advert id and the package under
 * ADVERT_ID and APS_PACKAGE, the keys the activity reads.
 */
package uz.avtoelon.aps.apsservicepack

import android.content.Context
import android.content.Intent
import android.os.Parcelable

class CommentPostApsPackageAppliedRouter {

    fun createIntent(context: Context, advertisementId: Long, apsPackage: ApsPackage?): Intent {
        return Intent(context, CommentPostApsPackageAppliedActivity::class.java).apply {
            putExtra(ADVERT_ID, advertisementId)
            putExtra(APS_PACKAGE, apsPackage as Parcelable?)
            // With this flag, the result set by the new screen goes to the activity that started
            // the launching one.
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }
}

const val ADVERT_ID = "advert_id"
const val APS_PACKAGE = "aps_package"
