/*
 * A clickable row that shows a title and the chosen volume, and opens a picker dialog when tapped.
 * setData stores the SelectVolumeViewData and shows its title and any preselected volume. A tap
 * builds the dialog from that same object, and the dialog calls back onBottomDialogItemClick,
 * which writes the pick into the data, updates the label and notifies the outside listener.
 * getSelectedVolumeValue reads from the stored object, so it reflects whatever selectedVolume that
 * object holds, including changes the caller makes to it.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog.SelectVolumeDialogListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog.SelectVolumeDialogRouter

class SelectVolumeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SelectVolumeDialogListener {

    private var selectVolumeViewListener: SelectVolumeViewListener? = null
    private var viewData: SelectVolumeViewData? = null

    private val selectVolumePickerDialogRouter = SelectVolumeDialogRouter()

    private val titleView: TextView
    private val selectedVolumeName: TextView

    init {
        inflate(context, R.layout.layout_select_volume_view, this)

        titleView = findViewById(R.id.layout_select_volume_title)
        selectedVolumeName = findViewById(R.id.layout_select_volume_name)

        setOnClickListener {
            openSelectVolumeDialog()
        }
    }

    override fun onBottomDialogItemClick(item: SelectVolumeItem) {
        // The pick is written into the caller's data object, so later dialogs and
        // getSelectedVolumeValue see it; if no data is set, only the label changes.
        viewData?.selectedVolume = item
        selectVolume(item)
        selectVolumeViewListener?.onVolumeSelected()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        selectVolumeViewListener = null
    }

    fun setData(data: SelectVolumeViewData) {
        this.viewData = data

        titleView.text = data.title
        data.selectedVolume?.let { selectVolume(it) }
    }

    fun getSelectedVolumeValue(): String? {
        return viewData?.selectedVolume?.value
    }

    private fun openSelectVolumeDialog() {
        // Taps before setData do nothing.
        val viewData = this.viewData ?: return
        // The dialog is shown only when the context is an AppCompatActivity; otherwise it is built
        // and then discarded.
        selectVolumePickerDialogRouter.createDialog(viewData).apply {
            setOnItemClickListener(this@SelectVolumeView)

            (this@SelectVolumeView.context as? AppCompatActivity)?.supportFragmentManager?.let { show(it, null) }
        }
    }

    private fun selectVolume(selectedItem: SelectVolumeItem) {
        selectedVolumeName.text = selectedItem.value
        selectedVolumeName.show()
    }

    fun setOnVolumeSelectedListener(listener: SelectVolumeViewListener) {
        this.selectVolumeViewListener = listener
    }
}
