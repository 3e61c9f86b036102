/*
 * Binds one photo picker item to a grid cell and routes its taps to the controller. bind stores
 * the item, loads its image and sets the checkbox, the selection number and the backdrop from the
 * item's flags. The same holder listens on the whole cell and on the selection area, so onClick
 * sorts taps into photo clicks and selection clicks.
 */
package kz.albevo.photopickerv2.presentation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.model.PhotoPickerItem
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerContract
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show

class PhotoPickerViewHolder(
    itemView: View,
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val adapterController: PhotoPickerContract.AdapterController
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Stays null until the first bind, and onClick ignores taps until then.
     */
    private var item: PhotoPickerItem? = null
    private val imageView: ImageView = itemView.findViewById(R.id.item_photo_picker_v3_image)
    private val selectionView: View = itemView.findViewById(R.id.item_photo_picker_v3_selection)
    private val selectionClickableAreaView: View = itemView.findViewById(R.id.item_photo_picker_v3_selection_clickable_area)
    private val selectionTextView: TextView = itemView.findViewById(R.id.item_photo_picker_v3_selection_text)
    private val backdropView: View = itemView.findViewById(R.id.item_photo_picker_v3_selection_backdrop)

    init {
        // One listener serves both views, and onClick tells them apart by view id.
        itemView.setOnClickListener(this)
        selectionClickableAreaView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val item = this.item ?: return
        // A null view also fails this check, so it is treated as a photo click.
        if (v?.id != selectionClickableAreaView.id) {
            adapterController.onPhotoClick(item)
        } else {
            // This fires even when canSelect is false, because only selectionView is disabled and
            // not the clickable area, so the controller must enforce the limit.
            adapterController.onPhotoSelectionClick(item)
        }
    }

    fun bind(item: PhotoPickerItem) {
        this.item = item
        imageLoaderRequestFactory.loadViaUri(item.url)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .into(imageView)
        selectionView.isSelected = item.isSelected
        // Both branches set visibility because holders are recycled, and a shown or hidden state
        // from a previous item would otherwise remain.
        if (item.shouldShowCheckbox) {
            selectionView.show()
            selectionClickableAreaView.show()
        } else {
            selectionView.gone()
            selectionClickableAreaView.gone()
        }
        selectionView.isEnabled = item.canSelect
        if (item.isSelected) {
            // Text is set only for selected items, and otherwise the view is hidden, so a stale
            // number is never visible.
            selectionTextView.text = item.selectionIndex
            selectionTextView.show()
        } else {
            selectionTextView.gone()
        }
        // A selected item always gets the backdrop, whatever shouldShowBackdrop says.
        backdropView.setVisible(item.isSelected || item.shouldShowBackdrop)
    }

}
