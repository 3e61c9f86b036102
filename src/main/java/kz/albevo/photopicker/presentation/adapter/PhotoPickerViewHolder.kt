/*
 * Binds one photo cell in the picker grid and forwards taps on it to the adapter controller. bind
 * loads the image with centre crop and rounded corners, then sets the selection control, the index
 * label and the backdrop from the item's flags. onClick reads the item stored by bind, so taps
 * before the first bind are dropped.
 */
package kz.albevo.photopicker.presentation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.kolesadesign.R
import kz.albevo.photopicker.presentation.PhotoPickerContract
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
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
     * Read once per holder and reused on every bind.
     */
    private val imageCornerSize = itemView.resources.getDimension(R.dimen.corner_radius_3x)

    private val imageView: ImageView =
        itemView.findViewById(kz.albevo.photopicker.R.id.item_photo_picker_image)

    private val selectionView: View =
        itemView.findViewById(kz.albevo.photopicker.R.id.item_photo_picker_selection)

    private val selectionTextView: TextView =
        itemView.findViewById(kz.albevo.photopicker.R.id.item_photo_picker_selection_text)

    private val backdropView: View =
        itemView.findViewById(kz.albevo.photopicker.R.id.item_photo_picker_selection_backdrop)

    /**
     * Set by bind and replaced on each rebind; onClick reports whatever item this holds.
     */
    private var item: PhotoPickerItem? = null

    init {
        itemView.setOnClickListener(this)
        // The selection view has its own listener, so a tap on it arrives with its id instead of
        // the cell's.
        selectionView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val item = item ?: return
        // Any other view, including a null one, counts as a tap on the photo itself.
        if (view?.id != selectionView.id) {
            adapterController.onPhotoClick(item)
        } else {
            adapterController.onPhotoSelectionClick(item)
        }
    }

    fun bind(item: PhotoPickerItem) {
        this.item = item

        imageLoaderRequestFactory.loadViaUri(item.url)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(imageCornerSize)
            .into(imageView)

        // Every view state is set on each bind, so a recycled holder keeps nothing from its
        // previous item.
        selectionView.isSelected = item.isSelected

        if (item.shouldShowCheckbox) {
            selectionView.show()
        } else {
            selectionView.gone()
        }

        selectionView.isEnabled = item.canSelect

        // The index label appears only for selected items and shows selectionIndex as is.
        if (item.isSelected) {
            selectionTextView.text = item.selectionIndex
            selectionTextView.show()
        } else {
            selectionTextView.gone()
        }
        backdropView.setVisible(item.shouldShowBackdrop)
    }
}
