/*
 * A clickable row that shows a title and, once a volume is chosen, that volume's name. Tapping the
 * row opens a picker dialog built from the current view data. setData must be called before any
 * click has an effect. When the dialog reports a pick, the view stores it in the same
 * SelectVolumeViewData object, shows its value, and notifies the registered
 * SelectVolumeViewListener. That listener is cleared on detach.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kz.albevo.sdk.util.extension.view.show
import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog.SelectVolumeDialogListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog.SelectVolumeDialogRouter

internal class SelectVolumeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SelectVolumeDialogListener {

    private var viewData: SelectVolumeViewData? = null
    private val titleView: TextView
    private val selectedVolumeName: TextView
    private var selectVolumeViewListener: SelectVolumeViewListener? = null

    init {
        inflate(context, R.layout.layout_select_volume_view, this)
        titleView = findViewById(R.id.layout_select_volume_title)
        selectedVolumeName = findViewById(R.id.layout_select_volume_name)
        setOnClickListener { openSelectVolumeDialog() }
    }

    private val selectVolumePickerDialogRouter = SelectVolumeDialogRouter()

    private fun openSelectVolumeDialog() {
        // Clicks that arrive before setData are ignored.
        viewData ?: return
        val dialog = selectVolumePickerDialogRouter.createDialog(viewData!!)
        dialog.setOnItemClickListener(this)
        // The dialog opens only when the context is an AppCompatActivity. Otherwise the click does
        // nothing.
        val supportFragmentManager =
            (context as? AppCompatActivity)?.supportFragmentManager ?: return
        dialog.show(supportFragmentManager)
    }

    override fun onBottomDialogItemClick(item: SelectVolumeItem) {
        // This writes into the object passed to setData, so the caller holding that object sees
        // the new selection too.
        viewData?.selectedVolume = item
        selectVolume(item)
        selectVolumeViewListener?.onVolumeSelected()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After the view is reattached, the listener must be set again or selections go
        // unreported.
        selectVolumeViewListener = null
    }

    fun setData(data: SelectVolumeViewData) {
        viewData = data
        titleView.text = data.title
        // With no preselected volume, the name view is left untouched.
        data.selectedVolume ?: return
        selectVolume(data.selectedVolume!!)

    }

    fun getSelectedVolumeValue(): String? = viewData?.selectedVolume?.value

    private fun selectVolume(selectedItem: SelectVolumeItem) {
        selectedVolumeName.text = selectedItem.value
        selectedVolumeName.show()
    }

    fun setOnVolumeSelectedListener(listener: SelectVolumeViewListener) {
        selectVolumeViewListener = listener
    }
}
