/*
 * Shows a saved-search error as a bottom sheet. onCreate applies a transparent dialog style,
 * onCreateView inflates the layout, and onViewCreated reads a title and a description from the
 * arguments bundle and puts them into the text views. The close icon and the action button share
 * one click listener, and both only dismiss the sheet.
 */
package kz.albevo.message.conversation.presentation.savedsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.fraud.presentation.ui.ExpandedBottomSheetDialogFragment
import kz.albevo.message.R

class SavedSearchErrorDialogFragment : ExpandedBottomSheetDialogFragment(),
    View.OnClickListener {

    private lateinit var closeView: ImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var errorButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_saved_search_error_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or missing key gives an empty string, so the text views show nothing
        // rather than null.
        val title: String = arguments?.getString("title").orEmpty()
        val description: String = arguments?.getString("description").orEmpty()

        initViews(view, title, description)
    }

    private fun initViews(
        view: View,
        title: String,
        description: String,
    ) {
        closeView = view.findViewById(R.id.layout_saved_search_error_close)
        errorTitle = view.findViewById(R.id.layout_saved_search_error_title)
        errorDescription = view.findViewById(R.id.layout_saved_search_error_description)
        errorButton = view.findViewById(R.id.layout_saved_search_error_button)

        errorTitle.text = title
        errorDescription.text = description

        closeView.setOnClickListener(this)
        errorButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // One listener serves both views, so the id decides the action; a click from any other
        // view, or a null view, does nothing.
        when (v?.id) {
            R.id.layout_saved_search_error_button,
            R.id.layout_saved_search_error_close -> dismiss()
        }
    }
}
