/*
 * Opens advert details from a message by starting, on the given context, the intent built by
 * AdvertDetailsActivityRouter, with the source tagged as message_advert. The advert's message kind
 * goes through replaceToUnderscore when present, and a null kind stays null.
 */
package uz.avtoelon.message.data

import android.content.Context
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.navigation.presentation.EmptyMessageNavigationCallback
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.extensions.replaceToUnderscore

private const val MESSAGE_SOURCE = "message_advert"

class AvtoelonMessageNavigationCallback(
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter
) : EmptyMessageNavigationCallback() {

    override fun openAdvertDetails(context: Context, advertParameters: AdvertParameters) {
        context.startActivity(
            advertDetailsActivityRouter.createIntent(
                context = context,
                advertId = advertParameters.advertId,
                source = MESSAGE_SOURCE,
                messageKind = advertParameters.messageKind?.replaceToUnderscore()
            )
        )
    }
}
