/*
 * Shows a dialog explaining a failed search save, built from a SaveSearchViewData parcel and an
 * optional FavoriteSearchQueryBuilder in its arguments. Once its view exists, it fills the title,
 * message, button label and a bulleted list of absent criteria, and hides text views that are
 * empty. Its one button acts on the ButtonData action. Search either pops the back stack over
 * AdvertListFragment or opens a category-filtered search inside FavoriteTabsFragment. Favorites
 * opens the saved-searches tab, and any other or missing action dismisses. Arguments are read
 * again on each access, not cached.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.extension.getDrawableCompat
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.advertlist.AdvertListFragment
import uz.avtoelon.favorite.presentation.FavoriteTabsFragment
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.ButtonAction
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.ButtonData
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchResponseMessage
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchViewData
import uz.avtoelon.main.MainRouter
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.search.presentation.SearchRouter

/**
 * joinToString adds the prefix once, before the first item, and the separator between items, so
 * [A, B] becomes "• A\n• B".
 */
private const val ABSENT_SEARCH_CRITERIA_PREFIX = "• "
private const val ABSENT_SEARCH_CRITERIA_SEPARATOR = "\n• "

class SearchSavingFailedDialogFragment : DialogFragment(), View.OnClickListener {

    private val searchRouter: SearchRouter by inject()

    private lateinit var button: Button

    private val layoutResId = R.layout.fragment_dialog_search_saving_failed
    private val backgroundResId = R.drawable.bg_layout_white_with_radius_8x

    @IdRes
    private val buttonResId = R.id.fragment_dialog_search_saving_failed_button

    @IdRes
    private val titleResId = R.id.fragment_dialog_search_saving_failed_title

    @IdRes
    private val textResId = R.id.fragment_dialog_search_saving_failed_text

    @IdRes
    private val bulletedTextResId = R.id.fragment_dialog_search_saving_failed_bulleted_list

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChildViews(view)
        button.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Only the dialog's own button is handled, and any other view passed here is ignored.
        if (view !== button) return
        // A null action, from missing arguments or ButtonData, falls to the else branch and only
        // dismisses.
        when (getButtonAction()) {
            ButtonAction.Search -> handleButtonActionSearch()
            ButtonAction.Favorites -> handleButtonActionFavorites()
            else -> dismiss()
        }
    }

    private fun handleButtonActionSearch() {
        // If the host matches neither case, the tap does nothing and the dialog stays open.
        when {
            isUnderlyingFragmentIsAdvertListFragment() -> {
                // Pops the top back-stack entry of the fragment manager that holds the
                // AdvertListFragment.
                parentFragment?.parentFragmentManager?.popBackStackImmediate()
            }
            // Under favorites the dialog's parent is itself a child of FavoriteTabsFragment, so
            // this check looks two levels up.
            isUnderlyingFragmentIsFavoriteTabsFragment() -> {
                goToSearchFragment()
                dismiss()
            }
        }
    }

    private fun handleButtonActionFavorites() {
        goToFavoriteSearchTab()
        dismiss()
    }

    @Suppress("SameParameterValue")
    private fun isButtonAction(action: ButtonAction): Boolean {
        return getButtonDataFromArgumentsOrNull()?.action == action
    }

    private fun getButtonAction() = getButtonDataFromArgumentsOrNull()?.action

    private fun isUnderlyingFragmentIsAdvertListFragment() = parentFragment is AdvertListFragment

    private fun isUnderlyingFragmentIsFavoriteTabsFragment() =
        parentFragment?.parentFragment is FavoriteTabsFragment

    private fun goToSearchFragment() {
        // Without a query-builder argument, as from the one-argument router method, no search
        // screen opens, though the caller still dismisses.
        val catIds = getSearchFilterCatIdsFromArgumentsOrNull() ?: return
        val searchQB = SearchQueryBuilder().apply {
            // The ids are spread into the vararg setter, so [3, 7] becomes setCadIds(3, 7).
            this.setCadIds(*catIds.toTypedArray())
        }
        val srchFragment = searchRouter.createInstance(searchQB)
        val parentFragment = (parentFragment?.parentFragment as? FavoriteTabsFragment)
        // If the grandparent is not a FavoriteTabsFragment, the safe cast gives null and nothing
        // is replaced.
        parentFragment?.replaceContentInParent(srchFragment, true)
    }

    private fun goToFavoriteSearchTab() {
        // Navigates by starting the intent from MainRouter, not by swapping fragments in place.
        val intent = MainRouter(requireContext()).createIntent(Favorites(FavoriteTabType.SEARCHES_TAB))
        startActivity(intent)
    }

    private fun initChildViews(root: View) {
        // The button is stored first, so onViewCreated can attach the click listener after this
        // returns.
        this.button = root.findViewById(buttonResId)

        setFragmentBackground(root)

        // Missing arguments yield empty strings, which the visibility step below then hides.
        root.findViewById<TextView>(titleResId).text = getMessageDataFromArgumentsOrNull()?.title ?: ""
        root.findViewById<TextView>(textResId).text = getMessageDataFromArgumentsOrNull()?.text ?: ""
        // The button label is set, but the button is left out of the visibility step below.
        root.findViewById<TextView>(buttonResId).text = getButtonDataFromArgumentsOrNull()?.text ?: ""
        root.findViewById<TextView>(bulletedTextResId).text = getBulletedTextOrNull() ?: ""

        // Controls visibility of a TextView based on its content
        fun showIfHasTextOrHideIt(view: TextView) {
            view.isVisible = !view.text.isNullOrEmpty()
        }

        // Runs after all texts are set, so visibility reflects the final content.
        root.findViewById<TextView?>(titleResId)?.also(::showIfHasTextOrHideIt)
        root.findViewById<TextView?>(textResId)?.also(::showIfHasTextOrHideIt)
        root.findViewById<TextView?>(bulletedTextResId)?.also(::showIfHasTextOrHideIt)
    }

    /**
     * An empty list becomes null, avoiding a lone "• " that joinToString would otherwise produce.
     */
    private fun getBulletedTextOrNull() = getMessageDataFromArgumentsOrNull()
        ?.absentSearchCriteria
        ?.takeIf(List<String>::isNotEmpty)
        ?.joinToString(ABSENT_SEARCH_CRITERIA_SEPARATOR, ABSENT_SEARCH_CRITERIA_PREFIX)

    private fun setFragmentBackground(view: View) {
        // The background goes on the topmost view of the attached hierarchy, not on the inflated
        // layout.
        view.rootView.background = view.context.getDrawableCompat(backgroundResId)
    }

    /**
     * Returns null when arguments, the parcel or its message are absent.
     */
    private fun getMessageDataFromArgumentsOrNull(): FavoriteSearchResponseMessage? {
        return arguments
            ?.getParcelable<SaveSearchViewData>(SEARCH_SAVING_FAILED_VIEW_DATA)
            ?.message
    }

    private fun getButtonDataFromArgumentsOrNull(): ButtonData? {
        return arguments
            ?.getParcelable<SaveSearchViewData>(SEARCH_SAVING_FAILED_VIEW_DATA)
            ?.buttonData
    }

    private fun getSearchFilterCatIdsFromArgumentsOrNull(): List<Int>? {
        // The safe cast gives null for a missing or differently typed value instead of throwing.
        return (arguments?.getSerializable(SEARCH_SAVING_FAILED_SEARCH_QB) as? FavoriteSearchQueryBuilder)
            ?.catIds
    }
}
