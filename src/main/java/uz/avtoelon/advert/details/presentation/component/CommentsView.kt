/*
 * Renders the comments entry of an advert's details screen as a vertical LinearLayout built from
 * an inflated layout, and forwards taps on its clickable container to a CommentsViewController.
 * The controller is attached through initView and dropped on detach, so it must be set again after
 * each reattach for clicks to reach it. setData drives all visual state from
 * CommentsComponentData: a missing count ends in gone(); otherwise title, count text, icons,
 * colors, enabled flag and padding are set for the enabled or disabled case, and show() is called
 * last.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.CommentsViewController
import uz.avtoelon.advert.details.presentation.model.CommentsComponentData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class CommentsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val imageView: ImageView
    private val titleView: TextView
    private val countView: TextView
    private val containerView: View

    /**
     * Null until initView runs and again after detach; the click listener uses a safe call, so
     * taps in those periods do nothing.
     */
    private var commentsController: CommentsViewController? = null

    init {
        orientation = VERTICAL
        // layoutParams() also sets the white background as a side effect.
        layoutParams = layoutParams()
        // Before attachment rootView is this view itself, so the inflated children and the lookups
        // below resolve inside this layout.
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_comment, this, true)

        imageView = rootView.findViewById(R.id.layout_item_advert_details_comments_image)
        titleView = rootView.findViewById(R.id.layout_item_advert_details_comments_title)
        countView = rootView.findViewById(R.id.layout_item_advert_details_comments_count)
        containerView = rootView.findViewById(R.id.layout_item_advert_details_comments_show)

        containerView.setOnClickListener { commentsController?.onCommentsClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        commentsController = null
    }

    fun initView(commentsViewController: CommentsViewController) {
        commentsController = commentsViewController
    }

    fun setData(commentsComponentData: CommentsComponentData) {
        // A null count ends the update early after gone(), leaving every child view as the
        // previous call left it.
        val count = commentsComponentData.count ?: return gone()
        val isCommentsEnabled = commentsComponentData.isEnabled
        titleView.text = getTitleText(isCommentsEnabled)
        countView.text = getCountText(count, isCommentsEnabled)
        setImage(isCommentsEnabled)
        setTitleColor(isCommentsEnabled)
        // These setters run for both states, but color and padding only change on
        // the disabled path and keep whatever state they had when enabled.
        setCountImage(isCommentsEnabled)
        setCountColor(isCommentsEnabled)
        setViewEnabled(isCommentsEnabled)
        setViewPadding(isCommentsEnabled)
        show()
    }

    private fun getTitleText(isCommentsEnabled: Boolean) = if (isCommentsEnabled) {
        resources.getString(R.string.layout_item_advert_details_comments_title_text)
    } else {
        resources.getString(R.string.layout_item_advert_details_comments_title_disabled_text)
    }

    /**
     * Disabled wins over any count; otherwise, for example, 5 gives "5", -1 gives the loading
     * string, and 0 or -3 both fall through to the no-comments string.
     */
    private fun getCountText(count: Int, isCommentsEnabled: Boolean) = when {
        !isCommentsEnabled -> resources.getString(R.string.layout_item_advert_details_comments_disabled_text)
        count > 0 -> count.toString()
        count == -1 -> resources.getString(R.string.fragment_comment_list_loading)
        else -> resources.getString(R.string.fragment_comment_list_no_comment)
    }

    private fun setTitleColor(isCommentsEnabled: Boolean) = if (isCommentsEnabled) {
        titleView.setTextColor(ContextCompat.getColor(rootView.context, R.color.app_accent))
    } else {
        titleView.setTextColor(ContextCompat.getColor(rootView.context, R.color.text_primary))
    }

    private fun setCountImage(isCommentsEnabled: Boolean) = if (isCommentsEnabled) {
        countView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_arrow_small_right_grey,
            0
        )
    } else {
        // Clearing all four compound drawables removes the right arrow set on the enabled path.
        countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun setCountColor(isCommentsEnabled: Boolean) {
        if (isCommentsEnabled) return

        countView.setTextColor(ContextCompat.getColor(rootView.context, R.color.text_secondary))
    }

    private fun setImage(isCommentsEnabled: Boolean) = if (isCommentsEnabled) {
        imageView.setImageResource(R.drawable.ic_comments_enabled_advert_details)
    } else {
        imageView.setImageResource(R.drawable.ic_comments_disabled_advert_details)
    }

    /**
     * A disabled container does not fire its click listener on touch, so onCommentsClicked is not
     * reached while comments are off.
     */
    private fun setViewEnabled(isCommentsEnabled: Boolean) {
        if (isCommentsEnabled) {
            containerView.isEnabled = true
            return
        }
        containerView.isEnabled = false
    }

    private fun setViewPadding(isCommentsEnabled: Boolean) {
        if (isCommentsEnabled) return

        // Only horizontal padding is set; top and bottom are forced to 0.
        val padding = resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        containerView.setPadding(padding, 0, padding, 0)
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }
}
