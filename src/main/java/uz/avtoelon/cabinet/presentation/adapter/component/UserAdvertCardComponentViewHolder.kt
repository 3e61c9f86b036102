/*
 * Base holder for the cabinet's card rows. onBind stores the wrapper, and onRecycle clears it. A
 * tap on the main container sends the stored wrapper's advert to the listener. Subclasses read the
 * wrapper and the listener through the protected and public getters, and call super.onBind so that
 * the click handler sees the current item.
 */
package uz.avtoelon.cabinet.presentation.adapter.component

import android.view.View
import uz.avtoelon.R
import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder
import uz.avtoelon.cabinet.presentation.adapter.CardComponentListener
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper

internal abstract class UserAdvertCardComponentViewHolder(
    itemView: View,
    private val cardComponentListener: CardComponentListener?
) : BaseItemViewHolder<UserAdvertWrapper, BaseViewHolder.OnHolderClickListener>(itemView) {

    /**
     * Null before the first bind and after recycle; while it is null, container taps are ignored.
     */
    private var userAdvertWrapper: UserAdvertWrapper? = null

    private val mainContainer = itemView.findViewById<View>(R.id.item_user_adverts_card_component_main_container)

    init {
        mainContainer.setOnClickListener {
            // Nothing is sent when the wrapper, its advert or the listener is null, so a tap on an
            // unbound or recycled row is a no-op.
            userAdvertWrapper?.advert?.let { cardComponentListener?.onCardComponentClicked(it) }
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        userAdvertWrapper = null
    }

    protected fun setUserAdvertWrapper(userAdvertWrapper: UserAdvertWrapper?) {
        this.userAdvertWrapper = userAdvertWrapper
    }

    protected fun getUserAdvertWrapper() = userAdvertWrapper

    fun getCardComponentListener() = cardComponentListener

    override fun onBind(item: UserAdvertWrapper) {
        setUserAdvertWrapper(item)
    }
}
