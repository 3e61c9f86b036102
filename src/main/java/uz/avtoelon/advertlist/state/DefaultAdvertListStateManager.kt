/*
 * Turns each user action on the advert list into a new screen state and applies it to the shared
 * toolbar and bar view. The manager holds one current state, starting with an empty one.
 * onUserAction builds the replacement state from the action's data, stores it, then calls apply so
 * the views match it. Every state receives the same two view objects, so anything a state's apply
 * leaves untouched keeps the look the previous state gave it.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

/**
 * Passed for recommendation searches, which this mapping never treats as coming from a deep link.
 */
private const val NOT_FROM_DEEP_LINK = false

/**
 * Used where an action carries no filter count, so states that show the search badge only for a
 * nonzero count keep it hidden.
 */
private const val NO_PARAMS_COUNT = 0

internal class DefaultAdvertListStateManager(
    private val advertListBarView: AdvertListBarView,
    private val advertListToolbar: AdvertListToolbar,
) : AdvertListStateManager {
    /**
     * The initial state is built but not applied here; the views only change on the first
     * onUserAction call.
     */
    private var state: AdvertListState = EmptyState(advertListBarView, advertListToolbar)

    override fun onUserAction(userAction: AdvertListUserAction) {
        // The when is used as an expression without an else branch, so every action subtype must
        // be mapped here for the code to compile.
        state = when (userAction) {
            is AdvertListUserAction.Empty -> EmptyState(advertListBarView, advertListToolbar, userAction.isNewsButtonEnabled)
            is AdvertListUserAction.Scrolled -> ScrolledState(
                userAction.categoryTitle,
                advertListBarView,
                advertListToolbar,
                userAction.isNewsButtonEnabled
            )
            is AdvertListUserAction.SelectedSection -> {
                // These sections are shown like an already selected category
                if (userAction.sectionName == "auto.truck") {
                    // A section named "auto.truck" skips the section look and goes straight to the
                    // category look with a zero count.
                    CategorySelectedState(
                        userAction.sectionTitle,
                        NO_PARAMS_COUNT,
                        advertListBarView,
                        advertListToolbar
                    )
                } else if (userAction.sectionName == "auto.car.credit") {
                    // The "auto.car.credit" section gets the category look without a search
                    // button, also with a zero count.
                    NoSearchButtonCategorySelectedState(
                        userAction.sectionTitle,
                        NO_PARAMS_COUNT,
                        advertListBarView,
                        advertListToolbar
                    )
                } else {
                    // Any other section name, an empty one included, gets the section look with
                    // the category view.
                    SectionSelectedState(
                        userAction.sectionTitle,
                        advertListBarView,
                        advertListToolbar
                    )
                }
            }
            is AdvertListUserAction.SelectedNoSearchButtonCategory -> NoSearchButtonCategorySelectedState(
                userAction.categoryTitle,
                userAction.paramsCount,
                advertListBarView,
                advertListToolbar
            )
            is AdvertListUserAction.SelectedCategory -> CategorySelectedState(
                userAction.categoryTitle,
                userAction.paramsCount,
                advertListBarView,
                advertListToolbar
            )
            is AdvertListUserAction.Searched -> FilteredState(
                userAction.categoryTitle,
                userAction.paramsCount,
                userAction.isFromDeeplink,
                advertListBarView,
                advertListToolbar
            )
            is AdvertListUserAction.SearchSubscription ->
                SavedSearchState(
                    userAction.categoryTitle,
                    advertListBarView,
                    advertListToolbar
                )
            is AdvertListUserAction.SearchRecommendation ->
                FilteredState(
                    userAction.categoryTitle,
                    NO_PARAMS_COUNT,
                    NOT_FROM_DEEP_LINK,
                    advertListBarView,
                    advertListToolbar
                )
            is AdvertListUserAction.SearchSavedList ->
                SavedSearchState(
                    userAction.categoryTitle,
                    advertListBarView,
                    advertListToolbar
                )
        }
        // Applied after assignment, so currentState already returns the new state while apply
        // runs.
        state.apply()
    }

    /**
     * Returns the last state set by onUserAction, or the initial empty state before any action.
     */
    override val currentState: AdvertListState
        get() = state
}
