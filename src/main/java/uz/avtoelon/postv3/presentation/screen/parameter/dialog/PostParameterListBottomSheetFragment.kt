/*
 * Shows a cancelable bottom sheet with a title, a close button and a list of parameter items, all
 * taken from its arguments. Koin builds a view model from the argument list, and the view model
 * republishes the list through LiveData when onViewCreated calls onStart. The observer then fills
 * the adapter and scrolls to the selected entry. Row clicks go to the listener given through
 * setListener, which must be called before the view is created, because the adapter is only built
 * when that listener is present.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.sdk.util.extension.getParcelableArrayListNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

class PostParameterListBottomSheetFragment : ExpandedBottomSheetDialogFragment() {

    /**
     * The list is re-read from the arguments bundle on every access, so arguments must be set
     * before it is first used.
     */
    private val postParameterList: List<PostParameterListItemViewData>
        get() = requireArguments().getParcelableArrayListNotNull(POST_PARAMETER_LIST_KEY)

    private val postParameterListBottomSheetTitle: String?
        get() = requireArguments().getString(POST_PARAMETER_TITLE_KEY)

    /**
     * Koin passes the argument list as the view model's constructor parameter. The delegate
     * resolves lazily on first access, in initObservers.
     */
    private val viewModel by viewModel<PostParameterListBottomSheetViewModel> {
        parametersOf(postParameterList)
    }

    private lateinit var parameterListRecyclerView: RecyclerView
    private lateinit var closeButton: View
    private lateinit var titleTextView: TextView

    private var adapter: PostParameterAdapter? = null
    private var postParameterClickListener: PostParameterClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_parameter_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here. Views must be found before the title, listeners and adapter touch
        // them, and the adapter must exist before the observers deliver items, or the null-safe
        // submitList call would drop the first list.
        initViews(view)
        setTitle()
        initListeners()
        initAdapters()
        initObservers()

        // Emits the argument list into LiveData, which reaches handlePostParametersList through
        // the observer.
        viewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener is dropped along with the view. A recreated view therefore builds no
        // adapter unless setListener is called again.
        postParameterClickListener = null
    }

    private fun initViews(view: View) {
        parameterListRecyclerView = view.findViewById(R.id.fragment_post_parameter_list_recycler_view)
        closeButton = view.findViewById(R.id.fragment_post_parameter_list_close_button)
        titleTextView = view.findViewById(R.id.fragment_post_parameter_list_title)
    }

    private fun setTitle() {
        titleTextView.text = postParameterListBottomSheetTitle
    }

    private fun initAdapters() {
        // The adapter stays null when no listener was set, which leaves the list empty.
        adapter = postParameterClickListener?.let { PostParameterAdapter(it) }
        parameterListRecyclerView.layoutManager = LinearLayoutManager(context)
        parameterListRecyclerView.adapter = adapter
    }

    private fun initListeners() {
        closeButton.setOnClickListener {
            onCloseButtonCLicked()
        }
    }

    private fun initObservers() {
        viewModel.postParameterItemsList.observeNonNull(this, ::handlePostParametersList)
    }

    private fun onCloseButtonCLicked() {
        dismiss()
    }

    /**
     * The items are submitted first and the scroll happens after, so the selected entry is visible
     * once the rows exist.
     */
    internal fun handlePostParametersList(items: List<PostParameterListItemViewData>) {
        adapter?.submitList(items)
        parameterListRecyclerView.scrollToSelectedItem(items)
    }

    fun setListener(postParameterClickListener: PostParameterClickListener) {
        this.postParameterClickListener = postParameterClickListener
    }
}
