/*
 * Binds the accumulated advert wrappers to cards and, whenever the list is not empty, adds one
 * footer row after them. Every row inflates the same item layout. Default cards get a
 * UserAdvertComponentViewHolder wrapped in a buttons decorator that carries the control and
 * payment listeners, while the footer holder binds nothing. Attaching a card reports its position
 * and analytics to the view-shown listener.
 */
package uz.avtoelon.cabinet.presentation.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.inflate
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.adapter.component.FooterComponentViewHolder
import uz.avtoelon.cabinet.presentation.adapter.component.UserAdvertCardComponentViewHolder
import uz.avtoelon.cabinet.presentation.adapter.component.UserAdvertComponentViewHolder
import uz.avtoelon.cabinet.presentation.adapter.decorator.UserAdvertCardButtonsDecoratorViewHolder
import uz.avtoelon.cabinet.presentation.model.UserAdvertCardType
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper

private const val NO_ITEMS = 0
private const val FOOTER_OFFSET = 1

internal class UserAdvertsListAdapter(
    private val resourceManager: ResourceManager,
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val cardComponentListener: CardComponentListener? = null,
    private val cardControlListener: CardControlListener? = null,
    private val cardPaymentListener: CardPaymentListener? = null,
    private val userAdvertViewShownListener: UserAdvertViewShownListener? = null
) : RecyclerView.Adapter<UserAdvertCardComponentViewHolder>() {

    /**
     * The adapter's own copy of the list, replaced only through setItems.
     */
    private val items = mutableListOf<UserAdvertWrapper>()

    override fun getItemCount(): Int {
        // An empty list has zero rows and no footer; otherwise there is one extra row. Example: 3
        // adverts give 4 rows, with positions 0 to 2 as cards and 3 as the footer.
        return if (items.size == NO_ITEMS) {
            items.size
        } else {
            items.size + FOOTER_OFFSET
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer, and every other position indexes items directly.
        return if (position.isLastPosition) {
            UserAdvertCardType.Footer.type
        } else {
            items[position].cardType.type
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserAdvertCardComponentViewHolder {
        val rootView = parent.inflate(R.layout.item_user_adverts_card_component, false)
        // Only the Footer and Default types are handled; any other card type throws.
        return when (viewType) {
            UserAdvertCardType.Footer.type -> {
                FooterComponentViewHolder(rootView)
            }
            UserAdvertCardType.Default.type -> {
                createButtonsDecorator(rootView)
            }
            else -> throw IllegalArgumentException("Unknown viewType:$viewType")
        }
    }

    override fun onBindViewHolder(
        holder: UserAdvertCardComponentViewHolder,
        position: Int
    ) {
        // The footer position has no entry in items, so it must return before any indexing.
        if (holder is FooterComponentViewHolder) return

        val wrapper = items[position]
        holder.onBind(wrapper)
    }

    override fun onViewAttachedToWindow(holder: UserAdvertCardComponentViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A holder with no position, or at the footer position, is skipped, because its index
        // would fall outside items.
        val adapterPosition = holder.absoluteAdapterPosition
        if (adapterPosition.isPositionOutOfBounds) return

        val item = items[adapterPosition].advert
        userAdvertViewShownListener?.onUserAdvertViewShown(adapterPosition, item.analytics)
    }

    /**
     * Copies the entries and redraws every row, so the caller may go on changing the list it
     * passed.
     */
    fun setItems(items: List<UserAdvertWrapper>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both holders share one itemView: the component holder fills the card body, and the decorator
     * adds the buttons around it.
     */
    private fun createButtonsDecorator(rootView: View): UserAdvertCardComponentViewHolder {
        val userAdvertHolder = UserAdvertComponentViewHolder(
            itemView = rootView,
            resourceManager = resourceManager,
            imageLoaderRequestFactory = imageLoaderRequestFactory,
            cardComponentListener = cardComponentListener
        )
        return UserAdvertCardButtonsDecoratorViewHolder(
            itemView = rootView,
            cardComponentVH = userAdvertHolder,
            cardControlListener = cardControlListener,
            cardPaymentListener = cardPaymentListener
        )
    }

    private val Int.isLastPosition: Boolean
        get() = this == itemCount - 1

    /**
     * True for NO_POSITION and for the footer, the only position with no item.
     */
    private val Int.isPositionOutOfBounds: Boolean
        get() = this == RecyclerView.NO_POSITION || this == itemCount - 1
}
