/*
 * Bottom sheet that lets the user pick one volume from a wheel picker and passes the chosen item
 * to a listener. The volume list and the current selection arrive as a parcelable in the
 * arguments, and onViewCreated reads them before it builds the views. The picker shows each
 * volume's value as text, and its numeric position is used as the index back into the same list
 * when the next button is pressed. The close button only dismisses the dialog, while the next
 * button calls the listener and then dismisses.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.NumberPicker

import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.getParcelableNotNull

import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeViewData

class SelectVolumeDialog : ExpandedBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set from outside through setOnItemClickListener and cleared in onDestroyView, so the dialog
     * holds no listener once its view is gone.
     */
    private var selectVolumeDialogListener: SelectVolumeDialogListener? = null
    private lateinit var viewData: SelectVolumeViewData
    private lateinit var volumePicker: NumberPicker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_select_volume, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initView, because the picker setup reads viewData and the lateinit
        // property would throw if it were still unset.
        initViewData()
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        selectVolumeDialogListener = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_select_volume_close_button -> {
                dismiss()
            }

            R.id.dialog_select_volume_next_button -> {
                onSelectVolumeClicked()
            }
        }
    }

    fun setOnItemClickListener(listener: SelectVolumeDialogListener) {
        selectVolumeDialogListener = listener
    }

    private fun initViewData() {
        viewData = requireArguments().getParcelableNotNull(SELECT_VOLUME_VIEW_DATA_KEY)
    }

    private fun initView(view: View) {
        view.findViewById<ImageButton>(R.id.dialog_select_volume_close_button)
            .setOnClickListener(this)

        initVolumePicker(view)

        view.findViewById<Button>(R.id.dialog_select_volume_next_button)
            .setOnClickListener(this)
    }

    private fun initVolumePicker(view: View) {
        volumePicker = view.findViewById(R.id.dialog_select_volume_picker)

        // Picker positions 0..size-1 match the list indices, so a position maps straight back to
        // its volume.
        volumePicker.displayedValues = viewData.volumes.map { it.value }.toTypedArray()
        volumePicker.minValue = 0
        volumePicker.maxValue = viewData.volumes.size - 1

        // When nothing is selected this falls back to DEFAULT_VOLUME_VALUE, and the picker starts
        // at the first volume whose value equals it.
        val selectedValue = viewData.selectedVolume?.value ?: DEFAULT_VOLUME_VALUE
        val defaultValue = viewData.volumes.indexOfFirst { it.value == selectedValue }
        volumePicker.value = defaultValue
    }

    private fun onSelectVolumeClicked() {
        val selectedArrayIndex = volumePicker.value
        // An index outside the list returns early, so no callback is made and the dialog stays
        // open.
        val selectedItem = viewData.volumes.getOrNull(selectedArrayIndex) ?: return

        selectVolumeDialogListener?.onBottomDialogItemClick(selectedItem)
        dismiss()
    }
}
