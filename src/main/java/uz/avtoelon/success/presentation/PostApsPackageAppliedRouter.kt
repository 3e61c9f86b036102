/*
 * Builds the Intent that opens PostApsPackageAppliedActivity, carrying the package and advert
 * status as extras.
 */
package uz.avtoelon.success.presentation

import android.content.Context
import android.content.Intent
import kz.albevo.sdk.api.models.Counter
import uz.avtoelon.aps.apsservicepack.ApsPackage

class PostApsPackageAppliedRouter {

    fun createIntent(context: Context, apsPackage: ApsPackage?, advertStatus: Counter.Status?): Intent {
        val intent = Intent(context, PostApsPackageAppliedActivity::class.java)
        intent.putExtra(APS_PACK_KEY, apsPackage)
        intent.putExtra(ADVERT_STATUS, advertStatus)
        // With this flag, a result set by the opened activity goes back to whoever started the
        // calling activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        return intent
    }
}

/**
 * Extra keys; code reading the extras must use these same constants.
 */
const val APS_PACK_KEY = "aps_pack"
const val ADVERT_STATUS = "advert_status"
