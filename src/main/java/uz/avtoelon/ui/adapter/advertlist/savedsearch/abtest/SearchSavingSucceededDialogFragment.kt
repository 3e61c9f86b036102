/*
 * Shows a confirmation dialog for a saved search, built from a SaveSearchViewData stored in the
 * fragment arguments. onViewCreated runs initChildViews, which sets the background, binds the
 * three views and fills them from the message and button data, before it wires the click listener.
 * Empty title or text views are hidden, and tapping the button dismisses the dialog.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import kz.albevo.sdk.util.extension.getDrawableCompat

import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.ButtonData
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchResponseMessage
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchViewData

class SearchSavingSucceededDialogFragment : DialogFragment(), View.OnClickListener {

    private val layoutResId = R.layout.fragment_dialog_search_saving_succeeded
    private val backgroundResId = R.drawable.bg_layout_white_with_radius_8x
    private val titleResId = R.id.fragment_dialog_search_saving_succeeded_title
    private val textResId = R.id.fragment_dialog_search_saving_succeeded_text
    private val buttonResId = R.id.fragment_dialog_search_saving_succeeded_button

    private lateinit var title: TextView
    private lateinit var text: TextView
    private lateinit var button: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initChildViews(view)

        // The listener is attached only after initChildViews because button is lateinit, and
        // reading it earlier throws UninitializedPropertyAccessException.
        button.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Views are matched by equality against button, so any other view passed here is ignored.
        when(view) {
            button -> dismiss()
        }
    }

    private fun initChildViews(root: View) = with(root) {
        setFragmentBackground(root)

        button = findViewById(buttonResId)
        title = findViewById(titleResId)
        text = findViewById(textResId)

        // A missing bundle, view data or button data yields an empty label, and the button stays
        // visible either way.
        button.text = getButtonDataFromArgumentsOrNull()?.text ?: ""
        title.text = getMessageDataFromArgumentsOrNull()?.title ?: ""
        text.text = getMessageDataFromArgumentsOrNull()?.text ?: ""

        title.showIfHasTextOrHideIt()
        text.showIfHasTextOrHideIt()
    }

    private fun setFragmentBackground(root: View) = with(root) {
        // rootView is the topmost view of the hierarchy that root belongs to, or root itself when
        // it is not attached yet.
        this.rootView.background = root.context.getDrawableCompat(backgroundResId)
    }

    private fun TextView.showIfHasTextOrHideIt() {
        if (text.isNullOrEmpty()) gone() else show()
    }

    private fun getMessageDataFromArgumentsOrNull(): FavoriteSearchResponseMessage? {
        // Each call reads the argument bundle again and returns null when the arguments or the
        // stored entry are absent.
        return arguments?.getParcelable<SaveSearchViewData>(SEARCH_SAVING_SUCCEEDED_VIEW_DATA)?.message
    }

    private fun getButtonDataFromArgumentsOrNull(): ButtonData? {
        return arguments?.getParcelable<SaveSearchViewData>(SEARCH_SAVING_SUCCEEDED_VIEW_DATA)?.buttonData
    }
}
