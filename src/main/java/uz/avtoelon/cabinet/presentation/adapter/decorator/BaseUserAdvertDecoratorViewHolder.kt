/*
 * Wraps another card view holder in a holder of the same base type that reuses its card listener,
 * so one bind call updates both.
 */
package uz.avtoelon.cabinet.presentation.adapter.decorator

import android.view.View
import uz.avtoelon.cabinet.presentation.adapter.component.UserAdvertCardComponentViewHolder
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper

internal open class BaseUserAdvertDecoratorViewHolder(
    itemView: View,
    private val cardComponentVH: UserAdvertCardComponentViewHolder
) :
    UserAdvertCardComponentViewHolder(itemView, cardComponentVH.getCardComponentListener()) {

    override fun onBind(item: UserAdvertWrapper) {
        super.onBind(item)
        // The wrapped holder binds only after this holder's own base binding has run.
        cardComponentVH.onBind(item)
    }
}
