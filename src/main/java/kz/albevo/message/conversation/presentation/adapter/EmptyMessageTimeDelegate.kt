/*
 * Stateless time delegate for items that show no time: bind hides the TextView and ignores both
 * icon resources.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.widget.TextView
import androidx.annotation.DrawableRes
import kz.albevo.sdk.util.extension.view.gone

object EmptyMessageTimeDelegate : MessageTimeDelegate {

    override fun bind(textView: TextView, @DrawableRes sendRes: Int, @DrawableRes readRes: Int) {
        textView.gone()
    }
}
