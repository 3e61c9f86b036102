/*
 * Shows a three-column grid of colour options for a post parameter, with a search field and an
 * empty-results view. User input flows out to the controller: each search text change and each
 * tapped item's value go to getViewController(). Data flows back in through the LiveDataProvider,
 * whose colour list replaces the adapter contents and toggles the no-result layout. createViews
 * must run setupListeners before observeLiveData so the adapter exists when the first list
 * arrives.
 */
package uz.avtoelon.postv3.presentation.screen.color

import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kz.albevo.sdk.util.extension.view.gone
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.color.adapter.PostColorAdapter
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

@FlowPreview
@ExperimentalCoroutinesApi
@AndroidEntryPoint
class PostColorFragment :
    BasePostV2Fragment<PostColorContract.Controller, PostColorContract.LiveDataProvider>(),
    OnPostParameterListItemClickListener {

    override val controller: PostColorContract.Controller
        get() = getViewController()
    override val liveData: PostColorContract.LiveDataProvider
        get() = getViewModel()

    @Inject
    lateinit var controllerImpl: PostColorControllerImpl

    @Inject
    lateinit var component: PostSectionListParametersComponent

    private val postColorViewModel: PostColorViewModel by viewModels()

    private var colorAdapter: PostColorAdapter? = null

    /**
     * Injection has to run first: controllerImpl is lateinit and is only filled by
     * component.inject(this), so reading it earlier would throw.
     */
    override fun initViewController(fragment: Fragment): BasePostV2Controller<*, *> {
        component.inject(this)
        return controllerImpl.apply { setFragmentAndController(fragment, this) }
    }

    override fun getViewModel(): PostColorViewModel = postColorViewModel

    override fun createViews() {
        setupToolbar()
        setupListeners()
        observeLiveData()
    }

    override fun setupToolbar() = with(binding) {
        toolbarTitle.visible()
        searchButton.gone()
        favouriteControls.gone()
    }

    /**
     * Creates the adapter with this fragment as its click listener, so taps on rows come back
     * through onItemClick.
     */
    private fun setupListeners() = with(binding) {
        colorAdapter = PostColorAdapter(this@PostColorFragment)
        fragmentPostListRecycler.layoutManager = GridLayoutManager(context, 3)
        fragmentPostListRecycler.adapter = colorAdapter
        fragmentPostListRecycler.addItemDecoration(
            PostListItemDecoration(DIVIDER_DECORATION_COUNT, R.dimen.divider_height)
        )
        // Fires after every edit, including clearing the field, and always sends the full current
        // text rather than only the change.
        searchInput.doAfterTextChanged {
            getViewController().onSearchTextChanged(searchInput.text.toString())
        }
    }

    private fun observeLiveData() = with(liveData) {
        observe(colorItemsLiveData) { colorList ->
            colorAdapter?.submitItems(colorList)
            // After each submission the adapter size decides the empty state: an empty list shows
            // noResultLayout, and any other list hides it.
            if (colorAdapter?.isEmpty().orFalse()) {
                binding.noResultLayout.visible()
            } else {
                binding.noResultLayout.gone()
            }
        }
        observe(changeDarkFlagLiveData) { binding.fragmentPostListBaseContent.darkTheme() }
    }

    override fun getScreenTitle(): String = string(R.string.post_parameter_colour_title)

    override fun onItemClick(item: PostParameterListItemViewData) {
        // Only the item's value is passed on to the controller, not the whole view data.
        getViewController().onItemColorClick(item.value)
    }

    companion object {

        fun newInstance(): PostColorFragment = PostColorFragment()
    }
}

private const val DIVIDER_DECORATION_COUNT = 1
