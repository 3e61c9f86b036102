/*
 * Shows a bottom sheet confirming that a package was applied. It reads the package name from the
 * fragment arguments, formats it into the title string and closes itself when the next button is
 * tapped. Views are bound in initViews before initListeners runs, because the listener uses the
 * button field that initViews assigns.
 */
package uz.avtoelon.aps.apsservicepack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import uz.avtoelon.R
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

class ApsPackageAppliedBottomSheetFragment : ExpandedBottomSheetDialogFragment() {

    private lateinit var packageTextView: TextView
    private lateinit var nextButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_aps_package_applied_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViews(view)
        this.initListeners()
    }

    private fun initViews(view: View) {
        // If the arguments or the key are missing, this is null and is passed to the format string
        // as it is.
        val packageName = arguments?.getString(PACKAGE_NAME)
        packageTextView = view.findViewById(R.id.fragment_aps_package_applied_bottomsheet_title)
        nextButton = view.findViewById(R.id.fragment_aps_package_applied_bottomsheet_next_button)
        packageTextView.text = getString(R.string.item_aps_package_applied_title_fmt, packageName)
    }

    private fun initListeners() {
        nextButton.setOnClickListener {
            dismiss()
        }
    }
}
