/*
 * Holds the current screen state and replaces it on each user action. The new state is a fresh
 * object built from the action's data and the shared views, and it is applied straight away.
 */
package uz.torvilio.advertlist.state

import kz.albevo.fetcher.Fetcher
import uz.torvilio.advertlist.toolbar.SearchToolbar

internal class DefaultAdvertListStateManager(
    private val advertListBarView: AdvertListBarView,
    private val searchToolbar: SearchToolbar,
    private val fetcher: Fetcher
) : AdvertListStateManager {

    /**
     * Starts as EmptyState but is not applied until the first onUserAction call.
     */
    private var state: AdvertListState = EmptyState(advertListBarView, searchToolbar)

    /**
     * Read from fetcher once, on the first Scrolled action, then kept for this manager's lifetime.
     */
    private val isMainAdvertListFilterViewEnabled: Boolean by lazy {
        fetcher.getBoolean("main_advert_list_filter_view_enabled")
    }

    override fun onUserAction(userAction: AdvertListUserAction) {
        state = when (userAction) {
            is AdvertListUserAction.Empty -> EmptyState(advertListBarView, searchToolbar)

            is AdvertListUserAction.SelectedSection -> SectionSelectedState(
                userAction.sectionTitle, advertListBarView, searchToolbar
            )

            is AdvertListUserAction.SelectedCategory -> CategorySelectedState(
                userAction.categoryTitle, userAction.paramsCount, advertListBarView, searchToolbar
            )

            is AdvertListUserAction.Searched -> FilteredState(
                userAction.categoryTitle, userAction.paramsCount, userAction.isFromDeeplink, advertListBarView, searchToolbar
            )

            is AdvertListUserAction.Scrolled -> ScrolledState(
                userAction.categoryTitle, isMainAdvertListFilterViewEnabled, advertListBarView, searchToolbar
            )
        }
        // Runs even when an action repeats the previous one, so every call reapplies the full
        // configuration.
        state.apply()
    }

    override fun getCurrentState(): AdvertListState {
        return state
    }

}
