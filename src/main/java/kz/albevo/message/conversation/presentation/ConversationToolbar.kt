/*
 * A custom toolbar view that inflates its own layout and forwards back taps and menu choices to
 * one ConversationToolbarListener. The screen sets the title, online status and visibility of
 * parts through setters. The block menu item's state is only a stored flag, read each time the
 * popup is built, so a change applies from the next menu opening. Taps before a listener is set do
 * nothing.
 */
package kz.albevo.message.conversation.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import kz.albevo.message.R

/**
 * The conversation screen's toolbar: back button, title, the other user's online status, the bot
 * mark and a menu (delete chat, block user, report user).
 */
class ConversationToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This init must stay above the view fields: Kotlin runs initializers in declaration order,
     * and the findViewById calls below need the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.conversation_toolbar, this)
    }

    private val backView: ImageView = findViewById(R.id.conversation_toolbar_back_image_view)
    private val titleView: TextView = findViewById(R.id.conversation_toolbar_title_text_view)
    private val menuView: ImageView = findViewById(R.id.conversation_toolbar_menu_image_view)
    private val botVerificationView: ImageView = findViewById(R.id.conversation_toolbar_bot_verification_image_view)
    private val onlineStatusImageView: ImageView = findViewById(R.id.conversation_toolbar_online_status_image_view)
    private val onlineStatusTextView: TextView = findViewById(R.id.conversation_toolbar_online_status_text_view)

    /**
     * Null until setConversationToolbarListener is called. A later call replaces the earlier
     * listener.
     */
    private var listener: ConversationToolbarListener? = null
    private var isBlockUserMenuItemVisible = true

    init {
        backView.setOnClickListener { listener?.onBackClicked() }
        menuView.setOnClickListener { showMenu() }
    }

    fun setConversationToolbarListener(listener: ConversationToolbarListener) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Reads back from the view, so it returns the last setTitle value, or the layout's own text if
     * none was set.
     */
    fun getTitle(): String = titleView.text.toString()

    fun setOnlineStatus(isOnline: Boolean) {
        // Icon and text change together here. Their visibility is handled separately by
        // setOnlineStatusVisibility.
        onlineStatusImageView.setImageResource(if (isOnline) R.drawable.bg_online_status else R.drawable.bg_offline_status)
        onlineStatusTextView.setText(
            if (isOnline) R.string.activity_conversation_online_status else R.string.activity_conversation_offline_status
        )
    }

    fun setOnlineStatusVisibility(isVisible: Boolean) {
        onlineStatusImageView.visibility = if (isVisible) View.VISIBLE else View.GONE
        onlineStatusTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setMenuButtonVisibility(isVisible: Boolean) {
        menuView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setBlockUserMenuItemVisibility(isVisible: Boolean) {
        isBlockUserMenuItemVisible = isVisible
    }

    fun setBotVerificationViewVisibility(isVisible: Boolean) {
        botVerificationView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showMenu() {
        // A new PopupMenu is built on every tap, which is why the block flag is read here and not
        // applied earlier.
        PopupMenu(context, menuView).apply {
            inflate(R.menu.activity_conversation_toolbar_menu)
            // The safe call skips the flag when the menu resource has no block item.
            menu.findItem(R.id.action_block_user)?.isVisible = isBlockUserMenuItemVisible
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_delete_conversation -> listener?.onDeleteChatClicked()
                    R.id.action_block_user -> listener?.onBlockUserClicked()
                    R.id.action_report_user -> listener?.onReportUserClicked()
                    else -> return@setOnMenuItemClickListener false
                }
                // True marks the tap as handled. Unknown item ids return false before reaching
                // this line.
                true
            }
        }.show()
    }
}
