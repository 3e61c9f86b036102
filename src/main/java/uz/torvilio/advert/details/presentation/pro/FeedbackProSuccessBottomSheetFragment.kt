/*
 * Shows a bottom sheet that confirms a feedback request, with a title picked by feedback type and,
 * when there are any, a horizontal strip of similar adverts. onViewCreated reads the arguments
 * first, because the title in initViews depends on feedbackProType. Similar adverts are read once
 * from the AdvertDetailsViewModel shared with the host activity, so they must already be loaded
 * when the sheet opens. Tapping one of them dismisses the sheet and opens that advert's details.
 */
package uz.torvilio.advert.details.presentation.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.torvilio.R
import uz.torvilio.advert.details.AdvertDetailsActivity
import uz.torvilio.advert.details.AdvertDetailsViewModel
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.ui.widget.ExpandedStaticBottomSheetDialogFragment

class FeedbackProSuccessBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment(),
    FeedbackProSuccessSimilarAdvertAdapter.FeedbackProSuccessSimilarAdvertClickListener {

    /**
     * The view model is scoped to the host activity through Koin's sharedViewModel, so this sheet
     * sees the similar adverts the details screen already holds.
     */
    private val advertDetailSharedViewModel: AdvertDetailsViewModel by sharedViewModel()

    /**
     * This is set only in initArguments; if arguments are absent it stays unset, and initViews
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var feedbackProType: FeedbackProType

    private lateinit var closeButton: ImageView
    private lateinit var titleTextView: TextView
    /**
     * okButton and similarAdvertsRecyclerView are each assigned on only one branch of initViews,
     * so one of them always stays uninitialized.
     */
    private lateinit var okButton: Button
    private lateinit var similarAdvertsRecyclerView: RecyclerView

    private var similarAdvertsAdapter: FeedbackProSuccessSimilarAdvertAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogThemeWithHideKeyboard)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_feedback_pro_success_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initViews(view)
        initListeners()
    }

    /**
     * The sheet is dismissed before a new details activity is started for the tapped advert, with
     * true and the "similar_advert" source label.
     */
    override fun onSimilarAdvertClicked(advertisement: Advertisement) {
        dismiss()
        startActivity(
            AdvertDetailsActivity.newIntent(
                requireContext(),
                advertisement,
                true,
                "similar_advert"
            )
        )
    }

    private fun initArguments() {
        arguments?.let {
            // A missing value or a value that is not a FeedbackProType makes this cast throw.
            feedbackProType = it.getSerializable(FEEDBACK_PRO_TYPE) as FeedbackProType
        }
    }

    private fun initViews(view: View) {
        closeButton = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_title_close_button)

        titleTextView = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_title)
        // The when has no else branch, so adding a FeedbackProType value requires a new title
        // branch here.
        titleTextView.text = when (feedbackProType) {
            FeedbackProType.CALLBACK -> getString(R.string.feedback_pro_success_callback_title)
            FeedbackProType.TELEGRAM -> getString(R.string.feedback_pro_success_telegram_title)
        }

        // This is a one-time snapshot of the LiveData value, and later updates are not observed;
        // both null and an empty list lead to the OK-button layout.
        val similarAdverts: List<AdvertisementBuilder>? = advertDetailSharedViewModel.similarAdvertsLiveData.value

        if (similarAdverts.isNullOrEmpty()) {
            handleEmptySimilarAdverts(view)
        } else {
            initSimilarAdverts(view, similarAdverts)
        }
    }

    private fun initListeners() {
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Used when there are no similar adverts: it makes the OK button visible, and the button only
     * dismisses the sheet.
     */
    private fun handleEmptySimilarAdverts(view: View) {
        okButton = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_ok_button)
        okButton.setOnClickListener {
            dismiss()
        }
        okButton.show()
    }

    private fun initSimilarAdverts(view: View, similarAdverts: List<AdvertisementBuilder>) {
        // The list sits in a ViewStub that is inflated only here, so the RecyclerView exists only
        // when there are adverts to show.
        similarAdvertsRecyclerView = view.findViewById<ViewStub>(
            R.id.fragment_feedback_pro_success_bottom_sheet_similar_adverts_view_stub
        ).inflate().findViewById(
            R.id.layout_feedback_pro_success_similar_adverts_recycler_view
        )

        // view_medium_margin is converted to pixels and passed to
        // MarginSimilarAdvertItemDecoration.
        val spaceBetweenSimilarAdverts = resources.getDimensionPixelSize(R.dimen.view_medium_margin)
        similarAdvertsRecyclerView.addItemDecoration(
            MarginSimilarAdvertItemDecoration(
                spaceBetweenSimilarAdverts
            )
        )

        similarAdvertsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val imageLoadFactoryManager = ImageLoadManager.with(requireContext())
        // The fragment passes itself as the click listener, so taps on list items go to
        // onSimilarAdvertClicked.
        similarAdvertsAdapter = FeedbackProSuccessSimilarAdvertAdapter(
            imageLoadFactoryManager,
            this@FeedbackProSuccessBottomSheetFragment
        )

        similarAdvertsRecyclerView.adapter = similarAdvertsAdapter
        similarAdvertsAdapter?.setSimilarAdvertList(similarAdverts)
    }
}
