/*
 * Shows a confirmation bottom sheet after pro feedback is sent, titled by the feedback type and
 * optionally listing similar adverts. onViewCreated reads the type from the arguments, binds the
 * views, then wires the close button. When the arguments hold similar adverts, a ViewStub is
 * inflated with a horizontal list whose clicks come back to this fragment as the adapter's
 * listener; otherwise an OK button is shown instead. Both buttons just dismiss the sheet.
 */
package uz.avtoelon.advert.details.presentation.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.ext.android.inject

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.ui.widget.ExpandedStaticBottomSheetDialogFragment

class FeedbackProSuccessBottomSheetFragment :
    ExpandedStaticBottomSheetDialogFragment(),
    FeedbackProSuccessSimilarAdvertAdapter.FeedbackProSuccessSimilarAdvertClickListener {
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter by inject()

    private lateinit var closeButton: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var okButton: Button
    private lateinit var similarAdvertsRecyclerView: RecyclerView
    private lateinit var feedbackProType: FeedbackProType

    /**
     * Nullable because it is created only when there are similar adverts to show.
     */
    private var similarAdvertsAdapter: FeedbackProSuccessSimilarAdvertAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog not yet created, which is why it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultTransparentDialogThemeWithHideKeyboard)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_pro_success_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews reads feedbackProType, a lateinit set only by initArguments,
        // which throws if read while unset.
        initArguments()
        initViews(view)
        initListeners()
    }

    /**
     * Closes the sheet and opens the details screen for the tapped advert, tagging the source as
     * similar_advert.
     */
    override fun onSimilarAdvertClicked(advertisement: AdvertisementV2) {
        dismiss()
        startActivity(
            advertDetailsActivityRouter.createIntent(
                requireContext(),
                advertisement,
                true,
                source = "similar_advert"
            )
        )
    }

    private fun initArguments() {
        // With no arguments the type stays unset and the read in initViews throws.
        arguments?.let {
            feedbackProType = it.getSerializable(FEEDBACK_PRO_TYPE) as FeedbackProType
        }
    }

    private fun initViews(view: View) {
        closeButton = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_title_close_button)
        titleTextView = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_title)
        // The when is used as an expression, so it must cover every FeedbackProType; a new type
        // needs its own title here.
        titleTextView.text = when(feedbackProType) {
            FeedbackProType.CALLBACK -> getString(R.string.feedback_pro_success_callback_title)
            FeedbackProType.TELEGRAM -> getString(R.string.feedback_pro_success_telegram_title)
        }
        val similarAdverts = getSimilarAdverts()
        // Null and empty lists both take the OK-button path; okButton is assigned only there, and
        // the recycler view only in the other branch.
        if (similarAdverts.isNullOrEmpty()) handleEmptySimilarAdverts(view)
        else initSimilarAdverts(view, similarAdverts)
    }

    private fun initListeners() {
        closeButton.setOnClickListener { dismiss() }
    }

    private fun handleEmptySimilarAdverts(view: View) {
        okButton = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_ok_button)
        okButton.setOnClickListener { dismiss() }
        okButton.show()
    }

    private fun initSimilarAdverts(view: View, similarAdverts: List<AdvertisementV2>) {
        val viewStub: ViewStub = view.findViewById(R.id.fragment_feedback_pro_success_bottom_sheet_similar_adverts_view_stub)
        // inflate replaces the stub with its layout in the hierarchy, so this runs once per
        // created view.
        val viewStubLayout = viewStub.inflate()
        similarAdvertsRecyclerView = viewStubLayout.findViewById(R.id.layout_feedback_pro_success_similar_adverts_recycler_view)
        val containerMargin: Int = resources.getDimensionPixelSize(R.dimen.view_medium_margin)
        similarAdvertsRecyclerView.addItemDecoration(MarginSimilarAdvertItemDecoration(containerMargin))
        // Adverts scroll horizontally in the order they were given.
        similarAdvertsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        similarAdvertsAdapter = FeedbackProSuccessSimilarAdvertAdapter(
            imageLoadManager = ImageLoadManager.with(requireContext()),
            feedbackProSuccessSimilarAdvertClickListener = this
        )
        similarAdvertsRecyclerView.adapter = similarAdvertsAdapter
        similarAdvertsAdapter?.setSimilarAdvertList(similarAdverts)
    }

    /**
     * Reads the list the routers store under FEEDBACK_SIMILAR_ADVERTS; yields null when there are
     * no arguments or no such entry.
     */
    private fun getSimilarAdverts(): List<AdvertisementV2>? {
        return arguments?.getParcelableArrayList(FEEDBACK_SIMILAR_ADVERTS)
    }
}
