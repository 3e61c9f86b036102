/*
 * Supplies the rows of a list of share targets, showing each app's name and icon. A row's view is
 * inflated once, and a view holder is stored in its tag, so a recycled row skips the view lookups.
 * When a row is bound, its divider and right arrow are hidden if the app's type is "other" and
 * shown for any other type.
 */
package uz.avtoelon.advert.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.advert.shareapp.model.ShareApp
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

internal class ShareAlertDialogAdapter(
    private var shareAppsPackageNames: List<ShareApp>
) : BaseAdapter() {

    override fun getCount(): Int {
        return shareAppsPackageNames.size
    }

    /**
     * Returns the position itself, not the ShareApp at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ShareAlertDialogViewHolder
        val view: View?
        if (convertView == null) {
            val inputLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_share_alert_dialog_view, parent, false)
            val holder = ShareAlertDialogViewHolder(inputLayout)
            inputLayout.tag = holder
            viewHolder = holder
            view = inputLayout
        } else {
            view = convertView
            // This assumes every recycled view came from this adapter, so its tag is a holder; any
            // other tag makes the cast throw ClassCastException.
            viewHolder = convertView.tag as ShareAlertDialogViewHolder
        }
        // Position must lie in 0 until getCount(), or the list lookup throws.
        val sharedItem = shareAppsPackageNames[position]
        viewHolder.onBind(sharedItem)
        return view
    }

    private class ShareAlertDialogViewHolder(view: View) {
        val appName: TextView = view.findViewById(R.id.item_share_alert_dialog_title_text_view)
        val appIcon: ImageView = view.findViewById(R.id.item_share_alert_dialog_logo_image_view)
        val arrowRight: ImageView = view.findViewById(R.id.item_share_alert_dialog_arrow_right_image_view)
        val dividerView: View = view.findViewById(R.id.item_share_alert_dialog_divider_view)

        fun onBind(sharedItem: ShareApp) {
            appName.text = sharedItem.appName
            appIcon.setImageDrawable(sharedItem.appIcon)
            // Both branches set visibility because rows are reused. Without show(), a row first
            // bound to an "other" app would keep its divider and arrow hidden for the next app.
            if (sharedItem.appType == "other") {
                dividerView.gone()
                arrowRight.gone()
            } else {
                dividerView.show()
                arrowRight.show()
            }
        }
    }

}
