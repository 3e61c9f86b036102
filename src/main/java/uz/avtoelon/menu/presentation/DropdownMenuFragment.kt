/*
 * Shows a dropdown menu of tiles and turns taps on those tiles into navigation. The fragment
 * inflates its layout and registers itself as MenuView's item and visibility listener. In
 * onViewCreated it sets up the toolbar, subscribes to four DropdownMenuViewModel LiveData streams
 * and asks the ViewModel to load the items. Loading, error and item results go straight to
 * MenuView. Navigation events are handled by type: section, section group and category tiles pop
 * this fragment and replace the parent's content, a deep link starts an ACTION_VIEW activity, and
 * posting an advert starts the create screen.
 */
package uz.avtoelon.menu.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toolbar
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.utils.setMargin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.extensions.findView
import uz.avtoelon.menu.model.DropdownMenuNavigation
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Acts as both MenuView listeners, so MenuView reports tile clicks and reload requests back to
 * this fragment.
 */
class DropdownMenuFragment : BaseFragment(), MenuView.MenuViewItemListener, MenuView.MenuViewVisibilityListener {

    private lateinit var menuView: MenuView
    private val dropdownMenuViewModel: DropdownMenuViewModel by viewModel()
    private val advertListRouter: AdvertListRouter by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val sectionGroupRouter: SectionGroupRouter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initViews must run before initListeners, because initListeners reads the lateinit
        // menuView that initViews assigns. Both run before onViewCreated, so every handler below
        // can use menuView.
        return inflater
            .inflate(R.layout.fragment_dropdown_menu, container, false)
            .also { createdView -> initViews(createdView) }
            .also { createdView -> initListeners() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configurateToolbar(view)
        // A tap on the root layout closes the menu the same way the cross icon does, through the
        // activity's back press.
        view.findView<View>(R.id.fragment_dropdown_menu_layout)
            .setOnClickListener { activity?.onBackPressed() }
        // Observers are registered with this fragment as lifecycle owner before the first load is
        // requested.
        subscribeToViewModel(dropdownMenuViewModel)
        dropdownMenuViewModel.loadMenuItems()
    }

    /*
     * MenuViewItemListener delegate methods.
     */
    override fun onMenuItemClicked(tile: Tile) {
        // The screen and post source are fixed strings for this header menu. Any navigation the
        // ViewModel chooses for the tile comes back through navigationLiveData to
        // handleNavigation.
        dropdownMenuViewModel.onMenuItemClicked(
            menuItem = tile,
            screen = "header",
            postSource = "new_advert_button_in_sections_header"
        )
    }

    /*
     * MenuViewVisibilityListener delegate methods. Do nothing.
     */

    override fun onMenuVisible() {}

    override fun onReloadButtonClicked() {
        // The error is cleared before reloading, so a repeated failure shows a fresh message
        // through handleErrorMessage.
        menuView.hideLoadingError()
        dropdownMenuViewModel.loadMenuItems()
    }

    /*
     * Initialization.
     */

    private fun initViews(view: View) {
        menuView = view.findViewById(R.id.fragment_dropdown_menu_view)
    }

    private fun initListeners() {
        menuView.setListener(this)
        menuView.setVisibilityListener(this)
    }

    /*
     * Toolbar.
     */

    private fun configurateToolbar(view: View) {
        val toolbar = view.initToolbar(R.id.layout_toolbar)
        toolbar.setLogo(R.drawable.ic_avtoelon_toolbar_logo)
        // The cross icon sits inside a full-width LinearLayout with right gravity, which pushes it
        // to the right edge of the toolbar.
        toolbar.addView(initCrossContainer().apply { addView(initCrossIcon()) })
    }

    private fun initCrossContainer() = LinearLayout(requireContext()).apply {
        layoutParams = Toolbar.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        gravity = Gravity.RIGHT
    }

    private fun initCrossIcon(): ImageView {
        return ImageView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setImageResource(R.drawable.ic_close_black)
            setMargin(end = getCrossIconRightMargin())
            setOnClickListener { activity?.onBackPressed() }
        }
    }

    // 16dp converted to pixels
    private fun getCrossIconRightMargin(): Int {
        // The dp value is multiplied by the screen density and truncated. For example, at density
        // 2.75 this gives 16 × 2.75 = 44 px, and at density 1.33 it gives 21.28, which becomes 21
        // px.
        val dpMultiplier = resources.displayMetrics.density
        return (CROSS_ICON_RIGHT_MARGIN_IN_DP * dpMultiplier).toInt()
    }

    /*
     * ViewModel subscribing.
     */

    private fun subscribeToViewModel(viewModel: DropdownMenuViewModel) {
        // Each stream is observed through observeOnce with this fragment as the owner.
        viewModel.navigationLiveData.observeOnce(this, ::handleNavigation)
        viewModel.loadingLiveData.observeOnce(this, ::handleLoadingChange)
        viewModel.errorMessageLiveData.observeOnce(this, ::handleErrorMessage)
        viewModel.menuItemsLiveData.observeOnce(this, ::handleMenuItemsResult)
    }

    private fun handleNavigation(navigationEvent: DropdownMenuNavigation) {
        when (navigationEvent) {
            is DropdownMenuNavigation.PostAdvert -> openPostAdvert(navigationEvent.source)
            is DropdownMenuNavigation.SectionSelection -> openSection(navigationEvent.sectionItem)
            is DropdownMenuNavigation.SectionGroupSelection -> openSectionGroup(navigationEvent.sectionGroup)
            is DropdownMenuNavigation.CategorySelection -> openCategory(navigationEvent.categoryTile)
            is DropdownMenuNavigation.DeepLink -> openDeepLink(navigationEvent.deepLink)
        }
    }

    private fun handleLoadingChange(showLoading: Boolean) = menuView.showLoadingAnimation(showLoading)

    private fun handleErrorMessage(errorMessage: String) = menuView.showLoadingError(errorMessage)

    private fun handleMenuItemsResult(menuItems: List<Tile>) = menuView.setMenuItems(menuItems)

    /*
     * Navigation.
     */

    private fun openSection(sectionTile: Tile.SectionTile) {
        // Removes the menu from the back stack before the parent's content is replaced, so the new
        // screen is not opened on top of the menu.
        fragmentManager?.popBackStack()
        replaceContentInParent(advertListRouter.createInstance(sectionTile), true)
    }

    private fun openSectionGroup(sectionGroupTile: Tile.SectionGroupTile) {
        fragmentManager?.popBackStack()
        replaceContentInParent(
                sectionGroupRouter.createFragment(sectionGroupTile.title, sectionGroupTile),
                true
        )
    }

    private fun openCategory(categoryTile: Tile.CategoryTile) {
        fragmentManager?.popBackStack()
        replaceContentInParent(advertListRouter.createInstance(categoryTile), true)
    }

    private fun openDeepLink(deepLink: String) {
        // runCatching swallows failures such as ActivityNotFoundException when no installed app
        // handles the URI, so a bad deep link does nothing instead of crashing.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))) }
    }

    private fun openPostAdvert(sourcePostAdvert: String) {
        // Unlike the other destinations, this one keeps the menu on the back stack and starts a
        // separate activity, tagged with the source string from the navigation event.
        val intent = advertCreateRouter.intentForCreate(requireContext(), source = sourcePostAdvert)
        startActivity(intent)
    }
}

private const val HEADER_SCREEN_KEY = "header"

/**
 * Stored in density-independent pixels and converted to pixels by getCrossIconRightMargin.
 */
private const val CROSS_ICON_RIGHT_MARGIN_IN_DP = 16

private const val NEW_ADVERT_BUTTON_IN_SECTIONS_HEADER =
    "new_advert_button_in_sections_header"

/**
 * The menu's toolbar, looked up in the fragment's view.
 */
private fun View.initToolbar(toolbarId: Int): Toolbar = findViewById(toolbarId)
