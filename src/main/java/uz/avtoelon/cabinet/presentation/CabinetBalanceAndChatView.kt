/*
 * A cabinet card view that inflates its own layout into itself, shows a money amount with a refill
 * button, and offers a chat entry. The constructor's init block inflates the layout, sets
 * full-width wrap-content params with a rounded background, looks up the child views, then reads
 * the XML attribute that decides whether the balance part is visible. Callers attach click
 * handlers through the setters, and those handlers are dropped when the view leaves the window.
 */
package uz.avtoelon.cabinet.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.inflateToRoot
import uz.avtoelon.extensions.show

class CabinetBalanceAndChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var amountMoneyTextView: TextView
    private lateinit var refillButton: Button

    private lateinit var chatView: View
    private lateinit var balanceGroup: Group

    fun setRefillButtonClickListener(listener: OnClickListener) {
        refillButton.setOnClickListener(listener)
    }

    fun setChatClickListener(listener: OnClickListener) {
        chatView.setOnClickListener(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Listeners are cleared on detach, so a view that is attached again needs its setters
        // called again before clicks do anything.
        refillButton.setOnClickListener(null)
        chatView.setOnClickListener(null)
    }

    fun setAmountMoney(text: String) {
        amountMoneyTextView.text = text
    }

    init {
        inflateToRoot(R.layout.layout_cabinet_balance_and_chat)

        layoutParams = layoutParams()
        // initView must run before initAttributes, because the attribute step hides or shows
        // balanceGroup, which is still uninitialized until initView runs.
        initView()
        initAttributes(attrs)
    }

    private fun layoutParams(): ConstraintLayout.LayoutParams {
        return LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            // This helper also sets the background, so the rounded white look depends on the
            // helper being called.
            setBackgroundResource(kz.albevo.kolesadesign.R.drawable.bg_rounded_8_white_layout)
        }
    }

    private fun initView() {
        amountMoneyTextView = findViewById(R.id.layout_cabinet_balance_and_chat_amount_money)
        refillButton = findViewById(R.id.layout_cabinet_balance_and_chat_refill)
        balanceGroup = findViewById(R.id.layout_cabinet_balance_and_chat_group)
        chatView = findViewById(R.id.layout_cabinet_balance_and_chat_admin_view)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CabinetBalanceAndChatView,
            0,
            0
        ).apply {
            try {
                val isOnlyChat =
                    getBoolean(R.styleable.CabinetBalanceAndChatView_cbacv_isOnlyChat, true)

                if (isOnlyChat) {
                    balanceGroup.gone()
                } else {
                    balanceGroup.show()
                }
            } finally {
                // Recycling sits in finally so the styled attributes are released even when
                // reading them throws.
                recycle()
            }
        }
    }
}
