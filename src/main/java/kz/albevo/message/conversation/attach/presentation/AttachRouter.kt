/*
 * Builds the intents and fragments for the attach flows. The own-advert and location intents open
 * AttachActivity with the type name as EXTRA_TYPE, which the activity parses back with valueOf.
 */
package kz.albevo.message.conversation.attach.presentation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import kz.albevo.message.conversation.attach.advert.presentation.view.OwnAdvertListFragment
import kz.albevo.message.conversation.attach.location.presentation.view.AttachLocationFragment

internal class AttachRouter(val validFileTypes: Array<String>) {

    fun createIntentForOwnAdvertList(context: Context) =
        getIntent(context, AttachType.OwnAdvert)

    fun createIntentForAttachLocation(context: Context) =
        getIntent(context, AttachType.Location)

    fun createIntentForAttachFile(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // The wildcard type lets any content be picked, while EXTRA_MIME_TYPES narrows the choice
        // to validFileTypes.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, validFileTypes)
        return intent
    }

    fun createOwnAdvertListFragment(): Fragment = OwnAdvertListFragment()

    fun createAttachLocationFragment() = AttachLocationFragment()

    private fun getIntent(context: Context, type: AttachType): Intent {
        return Intent(context, AttachActivity::class.java)
            .putExtra(EXTRA_TYPE, type.name)
    }
}
