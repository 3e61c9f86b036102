/*
 * Adds a button row to an advert card and fills it on each bind, wrapping an existing card view
 * holder. The row is inflated into the card's main content once, when the holder is built, and its
 * views are looked up a single time. On bind, the wrapped card is bound and the wrapper is stored
 * first, because the populate methods read the advert back through getUserAdvertWrapper. Each
 * button is shown only when its data is present and hidden otherwise. Each click is routed to the
 * control or payment listener along with the stored advert.
 */
package uz.avtoelon.cabinet.presentation.adapter.decorator

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import kz.albevo.kolesadesign.buttons.IconButton
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.UserAdvertButtonData
import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData
import uz.avtoelon.cabinet.presentation.adapter.CardControlListener
import uz.avtoelon.cabinet.presentation.adapter.CardPaymentListener
import uz.avtoelon.cabinet.presentation.adapter.UserAdvertsBluePaymentButton
import uz.avtoelon.cabinet.presentation.adapter.component.UserAdvertCardComponentViewHolder
import uz.avtoelon.cabinet.presentation.model.UserAdvertControlButtonViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertPaymentButtonViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.inflate

internal class UserAdvertCardButtonsDecoratorViewHolder(
    itemView: View,
    private val cardComponentVH: UserAdvertCardComponentViewHolder,
    private val cardControlListener: CardControlListener?,
    private val cardPaymentListener: CardPaymentListener?
) : BaseUserAdvertDecoratorViewHolder(itemView, cardComponentVH) {

    /**
     * findViewById is typed non-null here, so the card layout must contain this container or
     * construction fails.
     */
    private val mainContainer: LinearLayout =
        itemView.findViewById<LinearLayout>(R.id.item_user_adverts_card_component_main_content)
    /**
     * This runs once per holder, so recycling the holder never adds a second button row.
     */
    private val buttonsContainer =
        mainContainer.inflate(R.layout.item_user_adverts_buttons_default_decorator, true)
    private val editButton: IconButton =
        buttonsContainer.findViewById<IconButton>(R.id.item_user_adverts_buttons_default_decorator_edit_button)
    private val deleteButton: IconButton =
        buttonsContainer.findViewById<IconButton>(R.id.item_user_adverts_buttons_default_decorator_delete_button)
    private val promoteButton: UserAdvertsBluePaymentButton =
        buttonsContainer.findViewById<UserAdvertsBluePaymentButton>(R.id.item_user_adverts_buttons_default_decorator_promote)
    private val archiveReButton: UserAdvertsBluePaymentButton =
        buttonsContainer.findViewById<UserAdvertsBluePaymentButton>(R.id.item_user_adverts_buttons_default_decorator_archive_re)
    private val limitPayButton: UserAdvertsBluePaymentButton =
        buttonsContainer.findViewById<UserAdvertsBluePaymentButton>(R.id.item_user_adverts_buttons_default_decorator_limit_pay)
    private val reButtonContainer: LinearLayout =
        buttonsContainer.findViewById<LinearLayout>(R.id.item_user_adverts_buttons_default_decorator_re_button_container)
    private val reButtonTextView: TextView =
        buttonsContainer.findViewById<TextView>(R.id.item_user_adverts_buttons_default_decorator_re_button_text)
    private val reButtonIcon: ImageView =
        buttonsContainer.findViewById<ImageView>(R.id.item_user_adverts_buttons_default_decorator_re_button_icon)


    override fun onBind(item: UserAdvertWrapper) {
        // This deliberately skips super.onBind. The wrapped card is bound directly, then the
        // wrapper is stored for the populate steps below.
        cardComponentVH.onBind(item)
        setUserAdvertWrapper(item)

        populateControlButtons(item.advert.controlButtons)
        populatePaymentButtons(item.advert.paymentButtons)
    }

    private fun populateControlButtons(controlButtons: UserAdvertControlButtonViewData) {
        // If no advert is stored, neither button is touched, and any visibility and listener left
        // from a previous bind stay in place.
        getUserAdvertWrapper()?.advert?.let { advertViewData ->
            handleControlButtonDraw(controlButtons.editButtonData, editButton) {
                cardControlListener?.onAdvertEditClicked(advertViewData)
            }
            handleControlButtonDraw(controlButtons.deleteButtonData, deleteButton) {
                cardControlListener?.onAdvertDeleteClicked(advertViewData)
            }
        }
    }

    private fun populatePaymentButtons(paymentButtons: UserAdvertPaymentButtonViewData) {
        getUserAdvertWrapper()?.advert?.let { advertViewData ->
            with(paymentButtons) {
                // The re button is a plain container with a separate text and icon view, so it
                // uses the container overload rather than the payment-button one.
                handlePaymentButtonContainerDraw(
                    reButtonData,
                    reButtonContainer,
                    reButtonTextView,
                    reButtonIcon,
                    R.drawable.ic_advert_re_icon
                ) { reButtonData?.let { cardPaymentListener?.onAdvertReClicked(advertViewData, it) } }
                // Only promote gets an icon here. Archive-re and limit-pay keep whatever icon
                // their layout defines.
                handlePaymentButtonContainerDraw(
                    promoteButtonData,
                    promoteButton,
                    R.drawable.ic_advert_promote_icon
                ) { cardPaymentListener?.onAdvertPromoteClicked(advertViewData) }
                handlePaymentButtonContainerDraw(archiveReButtonData, archiveReButton) {
                    // The lambda checks the data for null again before calling the listener,
                    // because it sees the nullable property rather than the non-null value that
                    // made the button visible.
                    archiveReButtonData?.let {
                        cardPaymentListener?.onAdvertRestoreClicked(
                            advertViewData,
                            it
                        )
                    }
                }
                handlePaymentButtonContainerDraw(limitPayButtonData, limitPayButton) {
                    limitPayButtonData?.let {
                        cardPaymentListener?.onAdvertLimitPayClicked(
                            advertViewData,
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * Null data hides the button with gone. Non-null data shows the button, sets its text to the
     * data's label, and replaces its click listener. For example, a missing deleteButtonData hides
     * the delete button and leaves the edit button unaffected.
     */
    private fun handleControlButtonDraw(
        buttonData: UserAdvertButtonData?,
        button: IconButton,
        clickListener: View.OnClickListener
    ) {
        buttonData?.let {
            button.apply {
                show()
                setText(it.label)
                setOnClickListener(clickListener)
            }
        } ?: button.gone()
    }

    /**
     * When id is left null, setIcon is not called and the button's current icon stays as it was.
     */
    private fun handlePaymentButtonContainerDraw(
        buttonData: UserAdvertPaymentButtonData?,
        button: UserAdvertsBluePaymentButton,
        @DrawableRes id: Int? = null,
        clickListener: View.OnClickListener
    ) {
        buttonData?.let {
            button.apply {
                show()
                if (id != null) setIcon(id)
                setText(it.label)
                setOnClickListener(clickListener)
            }
        } ?: button.gone()
    }

    /**
     * The same show or hide rule as above, applied to a custom container whose label and icon live
     * in separate child views.
     */
    private fun handlePaymentButtonContainerDraw(
        buttonData: UserAdvertPaymentButtonData?,
        buttonContainer: View,
        buttonTextView: TextView,
        buttonIcon: ImageView? = null,
        @DrawableRes id: Int? = null,
        clickListener: View.OnClickListener
    ) {
        buttonData?.let {
            buttonContainer.apply {
                show()
                // The icon is set only when both a drawable id and an icon view are passed;
                // otherwise the image view keeps its current drawable.
                if (id != null && buttonIcon != null) buttonIcon.setImageResource(id)
                buttonTextView.text = it.label
                setOnClickListener(clickListener)
            }
        } ?: buttonContainer.gone()
    }
}
