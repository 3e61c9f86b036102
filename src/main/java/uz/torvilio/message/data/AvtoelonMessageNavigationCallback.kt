/*
 * Opens advert details from messaging by starting AdvertDetailsActivity with the advert id and the
 * SOURCE tag.
 */
package uz.torvilio.message.data

import android.content.Context
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.navigation.presentation.EmptyMessageNavigationCallback
import uz.torvilio.advert.details.AdvertDetailsActivity

internal class AvtoelonMessageNavigationCallback: EmptyMessageNavigationCallback() {

    override fun openAdvertDetails(context: Context, advertParameters: AdvertParameters) {
        // The intent is started on whatever context the caller passes.
        context.startActivity(AdvertDetailsActivity.newIntent(context, advertParameters.advertId, SOURCE))
    }

}
