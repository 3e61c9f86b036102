/*
 * Shows a cancelable bottom sheet that lists brand parameters in a two-column grid, backed by a
 * view model built for the brand screen. onViewCreated binds the views, builds the grid and
 * adapter, starts the view model, then observes two LiveData streams. The list-state stream
 * switches between the progress bar, the filled list and closing the sheet. The selection stream
 * forwards the chosen item to an optional listener and then closes the sheet. The title comes from
 * the arguments bundle that the router fills in.
 */
package uz.avtoelon.postv3.presentation.screen.brand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.screen.brand.adapter.BrandAdapter
import uz.avtoelon.postv3.presentation.screen.brand.adapter.GridSpacingDecoration
import uz.avtoelon.postv3.presentation.screen.parameter.PostBrandParameterSelectListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

/**
 * Number of grid columns; full-row items take all of them.
 */
private const val SPAN_COUNT = 2

private const val ITEM_CELL_SPAN_WIDTH = 1

private const val NO_SPAN_WIDTH = -1

class PostBrandBottomSheetDialogFragment : ExpandedBottomSheetDialogFragment() {

    private lateinit var titleTextView: TextView

    private lateinit var closeButton: ImageButton

    private lateinit var brandsRecyclerView: RecyclerView

    private lateinit var progressView: View

    private lateinit var adapter: BrandAdapter

    /**
     * Stays null unless setPostBrandParameterSelectListener is called, in which case a selection
     * only dismisses the sheet.
     */
    private var postBrandParameterSelectListener: PostBrandParameterSelectListener? = null

    /**
     * Koin resolves this lazily and passes the brand screen data to the view model's constructor;
     * the first access is in initRecyclerView, when the adapter is built.
     */
    private val postBrandBottomSheetDialogViewModel by viewModel<PostBrandBottomSheetDialogViewModel> {
        parametersOf(getScreenData())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent dialog theme must be set here in onCreate, before the dialog is created;
        // cancelable lets back press or an outside tap close it.
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        setCancelable(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_brand_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter must exist before onStart and the observers, because the handlers
        // use the lateinit fields and would throw if a state arrived first.
        initViews(view)
        initRecyclerView(view)
        // Calling onStart before observing loses nothing, since LiveData hands its latest value to
        // an observer when it registers.
        postBrandBottomSheetDialogViewModel.onStart()
        observeLiveData()
    }

    private fun initViews(view: View) {
        titleTextView = view.findViewById(R.id.fragment_post_brand_bottom_dialog_title)
        // With a null title, the text from the layout stays.
        title?.let { titleTextView.text = it }
        closeButton = view.findViewById(R.id.fragment_post_brand_bottom_dialog_close_button)
        progressView = view.findViewById(R.id.fragment_post_brand_bottom_dialog_brands_progress_bar)
        closeButton.setOnClickListener { dismiss() }
    }

    private fun initRecyclerView(view: View) {
        brandsRecyclerView = view.findViewById(R.id.fragment_post_brand_bottom_dialog_brands_recycler_view)
        adapter = BrandAdapter(postBrandBottomSheetDialogViewModel)
        val layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            // View type 0 fills the whole row, view type 1 takes a single cell
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    // With SPAN_COUNT 2, a type-0 item gets span 2 and a row of type-1 items holds
                    // two cells.
                    0 -> layoutManager.spanCount
                    1 -> ITEM_CELL_SPAN_WIDTH
                    else -> NO_SPAN_WIDTH
                }
            }
        }
        brandsRecyclerView.layoutManager = layoutManager
        brandsRecyclerView.adapter = adapter
        val itemDecoration = GridSpacingDecoration(requireContext())
        brandsRecyclerView.addItemDecoration(itemDecoration)
    }

    private fun observeLiveData() {
        // Bound to the view lifecycle, so the observers stop when the view is destroyed and are
        // added again when the view is recreated.
        postBrandBottomSheetDialogViewModel.postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
        postBrandBottomSheetDialogViewModel.getSelectedBrandParameterLiveData().observe(viewLifecycleOwner, ::handleSelectedBrandParameter)
    }

    private fun getScreenData(): PostScreenData {
        return PostScreenData(PostScreen.Brand)
    }

    private fun handlePostParameters(postParametersState: PostParametersSectionListState) {
        when (postParametersState) {
            is PostParametersSectionListState.Show -> {
                adapter.submitItems(postParametersState.listItems)
                // The scroll uses the same list that was just submitted, so the selected entry is
                // located in the new items.
                brandsRecyclerView.scrollToSelectedItem(postParametersState.listItems)
                progressView.gone()
            }
            is PostParametersSectionListState.Failed -> {
                progressView.gone()
                // A failed load closes the sheet with no message shown.
                dismiss()
            }
            is PostParametersSectionListState.ErrorStubLoading -> Unit
            is PostParametersSectionListState.Loading -> {
                progressView.show()
            }
        }
    }

    private fun handleSelectedBrandParameter(postParameterListItemViewData: PostParameterListItemViewData) {
        // The listener is notified before dismiss; with no listener the choice is dropped.
        postBrandParameterSelectListener?.onPostBrandParameterSelected(postParameterListItemViewData)
        dismiss()
    }

    /**
     * Read from the arguments on each access; it is null when there are no arguments or no title.
     */
    private val title: String? get() = arguments?.getString(POST_BRAND_BOTTOM_SHEET_TITLE_KEY)

    /**
     * The listener is a plain field, so it is lost if the system recreates the fragment and must
     * be set again by the host.
     */
    internal fun setPostBrandParameterSelectListener(postBrandParameterSelectListener: PostBrandParameterSelectListener) {
        this.postBrandParameterSelectListener = postBrandParameterSelectListener
    }

}
