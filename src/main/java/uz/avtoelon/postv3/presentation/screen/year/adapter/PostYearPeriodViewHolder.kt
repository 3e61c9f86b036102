/*
 * Draws one year period row: a title bar, and a container holding the period's years, each
 * preceded by a thin separator. Each bind stores the item before drawing it, so both click
 * handlers report the period from the most recent bind. A tap on the title calls
 * onYearPeriodClick; a tap on a year calls onYearClick with that year and its period.
 */
package uz.avtoelon.postv3.presentation.screen.year.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.year.PostYearContract
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearPeriodViewData
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewData

class PostYearPeriodViewHolder(
    itemView: View,
    private val itemClickListener: PostYearContract.ItemClickListener,
) : RecyclerView.ViewHolder(itemView) {

    private val titleLayout = itemView.findViewById<ViewGroup>(R.id.item_post_year_period_title_layout)
    private val titleView = itemView.findViewById<TextView>(R.id.item_post_year_period_title_text)
    private val arrowIcon = itemView.findViewById<ImageView>(R.id.item_post_year_period_title_arrow)
    private val containerView = itemView.findViewById<ViewGroup>(R.id.item_post_year_period_container)

    private val periodClickListener = PeriodClickListener()

    /**
     * Stays null until the first bind; while it is null, taps do nothing.
     */
    private var item: PostYearPeriodViewData? = null

    fun bind(item: PostYearPeriodViewData) {
        this.item = item
        titleLayout.setOnClickListener(periodClickListener)

        bindAllData(item)
    }

    /**
     * After bind payload can contains only isExpanded field,
     * otherwise bind like before
     * **/
    fun bindWithPayload(
        item: PostYearPeriodViewData,
        payloads: List<Any>,
    ) {
        this.item = item
        titleLayout.setOnClickListener(periodClickListener)
        // An empty payload list means a full redraw. Otherwise only the first Boolean payload is
        // applied as the expanded flag, and with no Boolean payload the views stay as they were.
        when {
            payloads.isEmpty() -> bindAllData(item)
            else -> payloads.filterIsInstance<Boolean>().firstOrNull()?.let(::bindIsExpanded)
        }
    }

    private fun bindAllData(item: PostYearPeriodViewData) {
        bindPeriodTitle(item)
        bindYears(item)
        bindIsExpanded(item.isExpanded)
    }

    private fun bindPeriodTitle(yearPeriod: PostYearPeriodViewData) {
        titleView.text = yearPeriod.title
    }

    private fun bindYears(yearPeriod: PostYearPeriodViewData) {
        // Clears year views left by an earlier bind; a recycled holder would otherwise show its
        // years twice.
        containerView.removeAllViews()
        yearPeriod.yearsViewData.forEach(::bindYear)
    }

    private fun bindIsExpanded(isExpanded: Boolean) {
        when {
            // The title bar is gone while the period is expanded, so it cannot be tapped then.
            isExpanded -> {
                titleLayout.gone()
                containerView.show()
            }
            else -> {
                titleLayout.show()
                containerView.gone()
                arrowIcon.setImageResource(R.drawable.ic_post_advert_arrow_bottom)
            }
        }
    }

    private fun bindYear(yearViewData: PostYearViewData) {
        val view = LayoutInflater.from(itemView.context)
            .inflate(R.layout.layout_post_year_period, containerView, false)
        val textView = view.findViewById<TextView>(R.id.layout_post_year_period_text)
        val selectionView = view.findViewById<ImageView>(R.id.layout_post_year_period_selection)
        textView.text = yearViewData.year
        // Selection is only switched on here; each year view is freshly inflated, so unselected
        // years keep the layout's defaults.
        if (yearViewData.isSelected) {
            selectionView.show()
            view.isSelected = true
        }
        view.setOnClickListener {
            // Reads item when tapped, so the callback gets the latest bound period.
            item?.let { itemClickListener.onYearClick(yearViewData, it) }
        }
        // Each year gets its own separator above it, so three years add six child views.
        containerView.addSeparatorView()
        containerView.addView(view)
    }

    private fun ViewGroup.addSeparatorView() {
        val view = View(context)
        view.setBackgroundColor(context.getColorCompat(kz.albevo.kolesadesign.R.color.white_darkest))
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.separator_height)
        )
        addView(view)
    }

    /**
     * One instance serves every bind and reads item at tap time.
     */
    private inner class PeriodClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            item?.let(itemClickListener::onYearPeriodClick)
        }
    }
}
