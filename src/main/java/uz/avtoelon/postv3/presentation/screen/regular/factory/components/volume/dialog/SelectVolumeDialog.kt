/*
 * Shows a bottom sheet with a wheel picker of volumes and reports the chosen one to a listener.
 * The router puts the view data into the fragment arguments. When the view is created, the dialog
 * reads that data, fills the picker and preselects the current value or the default. The next
 * button passes the item at the picker index to the listener and dismisses, while the close button
 * only dismisses. The listener is attached from outside and cleared when the view is destroyed.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.NumberPicker
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.getParcelableNotNull
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeItem
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeViewData

internal class SelectVolumeDialog : ExpandedBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Read from the fragment arguments in onViewCreated, so it cannot be used before the view
     * exists.
     */
    private lateinit var viewData: SelectVolumeViewData
    private lateinit var volumePicker: NumberPicker
    private var selectVolumeDialogListener: SelectVolumeDialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_select_volume, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initView, because the picker is filled from viewData.
        initViewData()
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared together with the view, so if the view is recreated the caller has to set the
        // listener again for selections to be delivered.
        selectVolumeDialogListener = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_select_volume_close_button -> dismiss()
            R.id.dialog_select_volume_next_button -> onSelectVolumeClicked()
        }
    }

    private fun initViewData() {
        viewData = requireArguments().getParcelableNotNull(SELECT_VOLUME_VIEW_DATA_KEY)
    }

    private fun initView(view: View) {
        view.findViewById<ImageButton>(R.id.dialog_select_volume_close_button).setOnClickListener(this)
        initVolumePicker(view)
        view.findViewById<Button>(R.id.dialog_select_volume_next_button).setOnClickListener(this)
    }

    private fun initVolumePicker(view: View) {
        volumePicker = view.findViewById(R.id.dialog_select_volume_picker)

        // Picker index i shows volumes[i].value, so the picker value can be used directly as a
        // list index. For example, with values 1, 2 and 3 and no selection, the default 2 gives
        // index 1.
        volumePicker.displayedValues = viewData.volumes.map { it.value }.toTypedArray()
        volumePicker.minValue = 0
        volumePicker.maxValue = viewData.volumes.size - 1

        val volume = viewData.selectedVolume?.value ?: DEFAULT_VOLUME_VALUE
        val index = viewData.volumes.indexOfFirst { it.value == volume }
        volumePicker.value = index
    }

    private fun onSelectVolumeClicked() {
        val volumeIndex = volumePicker.value
        // An index outside the list returns without notifying the listener or dismissing.
        val volume = viewData.volumes.getOrNull(volumeIndex) ?: return

        selectVolumeDialogListener?.onBottomDialogItemClick(volume)
        dismiss()
    }

    fun setOnItemClickListener(listener: SelectVolumeDialogListener) {
        selectVolumeDialogListener = listener
    }

}
