package kz.albevo.message.conversations.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.R
import kz.albevo.message.conversations.presentation.model.ConversationBindingData
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

private const val VIEW_TYPE_CONVERSATION = 0
private const val VIEW_TYPE_LOADER = 1

/**
 * Conversation rows plus at most one loader row, placed at the list position it was shown at.
 */
internal class ConversationsAdapter(
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val itemClickListener: (ConversationBindingData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var conversations: List<ConversationBindingData> = emptyList()
    private var loaderPosition: Int? = null

    val conversationsCount: Int
        get() = conversations.size

    fun setConversations(conversations: List<ConversationBindingData>) {
        this.conversations = conversations
        loaderPosition = loaderPosition?.coerceAtMost(conversations.size)
        notifyDataSetChanged()
    }

    fun showLoader(position: Int) {
        loaderPosition = position.coerceIn(0, conversations.size)
        notifyDataSetChanged()
    }

    fun hideLoader() {
        if (loaderPosition == null) return
        loaderPosition = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = conversations.size + if (loaderPosition == null) 0 else 1

    override fun getItemViewType(position: Int): Int =
        if (position == loaderPosition) VIEW_TYPE_LOADER else VIEW_TYPE_CONVERSATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_LOADER) {
            val progressBar = ProgressBar(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return object : RecyclerView.ViewHolder(progressBar) {}
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)
        return ConversationsViewHolder(view, imageLoaderRequestFactory, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ConversationsViewHolder) return
        val loader = loaderPosition
        val index = if (loader != null && position > loader) position - 1 else position
        holder.onBind(conversations[index])
    }
}
