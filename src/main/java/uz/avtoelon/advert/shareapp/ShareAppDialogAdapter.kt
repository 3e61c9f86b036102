/*
 * Adapts a list of `ShareApp` entries to dialog rows, recycling row views through a holder kept in
 * the view tag. Each row shows the entry's name and icon. The divider is hidden only for the
 * copy-link entry.
 */
package uz.avtoelon.advert.shareapp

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

class ShareAppDialogAdapter(private var shareAppsPackageNames: List<ShareApp>) : BaseAdapter() {

    override fun getCount(): Int = shareAppsPackageNames.size

    /**
     * Returns the position rather than the `ShareApp`, so callers index their own list, as the
     * dialog's click handler does.
     */
    override fun getItem(position: Int): Any = position

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val sharedItem = shareAppsPackageNames[position]

        val view: View
        val viewHolder: ShareAppDialogViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_share_app_dialog_view, parent, false)
            viewHolder = ShareAppDialogViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            // The tag is always a holder here, because every inflated row gets one before it is
            // handed out.
            viewHolder = view.tag as ShareAppDialogViewHolder
        }

        viewHolder.onBind(sharedItem)
        return view
    }

    override fun getItemId(position: Int): Long = position.toLong()

    private class ShareAppDialogViewHolder(view: View) {
        val appName = view.findViewById<TextView>(R.id.item_share_app_dialog_title_text_view)
        val appIcon = view.findViewById<ImageView>(R.id.item_share_app_dialog_logo_image_view)
        val dividerView = view.findViewById<View>(R.id.item_share_app_dialog_divider_view)

        fun onBind(sharedItem: ShareApp) {
            appName.text = sharedItem.appName
            appIcon.setImageDrawable(sharedItem.appIcon)
            when {
                // The copy-link entry is appended last by the factory, so its row shows no divider
                // below it.
                sharedItem.appType == SHARED_TYPE_OTHER_KEY -> dividerView.gone()
                else -> dividerView.show()
            }
        }
    }
}
