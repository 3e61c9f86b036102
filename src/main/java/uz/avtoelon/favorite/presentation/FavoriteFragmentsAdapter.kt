/*
 * Supplies the pages of a ViewPager2 with one page per FavoriteTabType value. Each position is
 * matched against a tab's tabId. Fragment creation is handed to one of two routers resolved
 * through Koin.
 */
package uz.avtoelon.favorite.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.favorite.presentation.router.FavoriteAdvertsRouter
import uz.avtoelon.favorite.savedsearch.abtest.presentation.FavoriteSearchesRouter

class FavoriteFragmentsAdapter(
    val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle), KoinComponent {

    /**
     * Resolved lazily through Koin on first use, that is, on the first createFragment call.
     */
    private val favoriteAdvertsRouter by inject<FavoriteAdvertsRouter>()
    private val favoriteSearchesRouter by inject<FavoriteSearchesRouter>()

    /**
     * The page count follows the enum size, so every position below that count needs a matching
     * branch in createFragment.
     */
    override fun getItemCount(): Int = FavoriteTabType.values().size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            FavoriteTabType.ADVERTS_TAB.tabId -> {
                favoriteAdvertsRouter.createFragment(FavoriteTabType.ADVERTS_TAB)
            }
            FavoriteTabType.SEARCHES_TAB.tabId -> {
                favoriteSearchesRouter.createFragment(FavoriteTabType.SEARCHES_TAB)
            }
            else -> {
                // Reached for any position that matches no tab's tabId.
                throw IllegalArgumentException("$position is not defined")
            }
        }
    }
}
