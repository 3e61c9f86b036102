/*
 * Shows advert entries in a RecyclerView, one item_comment_advert row per entry. The adapter keeps
 * its own copy of the list. setItems replaces the whole list and redraws every row, while addAll
 * appends entries and reports only the new range. The click listener is passed to each view holder
 * when the holder is created, so setCommentAdvertSelectedListener must be called before holders
 * are made for the listener to reach them.
 */
package uz.avtoelon.comments.useradverts.presentation.advertlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.R
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData

class CommentAdvertListAdapter(
    private val imageLoadManager: ImageLoaderRequestFactory,
) : RecyclerView.Adapter<CommentAdvertListViewHolder>() {

    private val advertisements = mutableListOf<CommentsUserAdvertData>()
    private var commentAdvertListClickListener: CommentAdvertListClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentAdvertListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comment_advert, parent, false)
        return CommentAdvertListViewHolder(view, imageLoadManager, commentAdvertListClickListener)
    }

    override fun onBindViewHolder(holder: CommentAdvertListViewHolder, position: Int) {
        holder.onBindView(advertisements[position])
    }

    override fun getItemCount(): Int = advertisements.size

    fun setCommentAdvertSelectedListener(listener: CommentAdvertListClickListener?) {
        this.commentAdvertListClickListener = listener
    }

    fun setItems(items: List<CommentsUserAdvertData>) {
        this.advertisements.clear()
        this.advertisements.addAll(items)
        this.notifyDataSetChanged()
    }

    fun addAll(items: List<CommentsUserAdvertData>) {
        val startPosition = this.advertisements.size
        this.advertisements.addAll(items)
        // For example, with 5 entries held and 3 added, positions 5 to 7 are reported as inserted,
        // and the rows already shown are not rebound.
        this.notifyItemRangeInserted(startPosition, items.size)
    }
}
