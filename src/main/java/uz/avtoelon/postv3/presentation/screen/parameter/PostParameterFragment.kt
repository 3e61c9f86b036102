/*
 * Runs the post-advert step where the user picks a brand, fuel type and equipment type through
 * selector views and bottom-sheet lists, then continues with a next button. The view model drives
 * the screen. The fragment wires its views and observers and then calls onStart. It builds
 * selector views from the parameter state and opens dialogs when the navigation stream asks for
 * them. Picks from those dialogs go back to the view model, which reports them on one
 * selected-value stream per selector; each stream updates the text and state of its view. Moving
 * forward, closing and finishing are all passed to sharedController.
 */
package uz.avtoelon.postv3.presentation.screen.parameter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.post_parameters.ParameterSelectorView
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandBottomSheetDialogRouter
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterClickListener
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterListBottomSheetRouter
import uz.avtoelon.postv3.presentation.screen.parameter.model.PostParametersNavigation
import uz.avtoelon.postv3.presentation.screen.parameter.model.PostSelectorParameter
import uz.avtoelon.postv3.presentation.screen.parameter.model.PostSelectorParametersState
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

/**
 * Implements PostBrandParameterSelectListener so the brand bottom sheet can report a pick. It is
 * also passed to the view factory as the PostParameterViewChangedListener, but onParameterChanged
 * ignores those callbacks.
 */
internal class PostParameterFragment :
    PostAdvertScreenFragment(),
    PostParameterViewChangedListener,
    PostBrandParameterSelectListener {

    /**
     * Set in initViews. Reading any of these three before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerView: ViewGroup
    private lateinit var progressView: View
    private lateinit var nextButton: Button
    /**
     * Stays null until a state containing that parameter arrives. The selected-state handlers use
     * safe calls, so a selected value that arrives before its view exists changes nothing on
     * screen.
     */
    private var brandSelectorView: ParameterSelectorView? = null
    private var fuelTypeSelectorView: ParameterSelectorView? = null
    private var equipmentTypeSelectorView: ParameterSelectorView? = null

    /**
     * The view model is built by Koin with this screen's screenData as its parameter.
     */
    private val postParameterViewModel: PostParameterViewModel by viewModel { parametersOf(screenData) }
    private val postParameterViewFactory: PostParameterViewFactory by inject()
    private val postBrandBottomSheetDialogRouter: PostBrandBottomSheetDialogRouter by inject()
    private val postParameterListBottomSheetRouter: PostParameterListBottomSheetRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onOptionsItemSelected to receive the close menu item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_post_parameter,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initListeners and observeLiveData, because both of them read the
        // lateinit views it assigns.
        initViews(view)
        initListeners()
        observeLiveData()

        // Called only after every observer is registered.
        postParameterViewModel.onStart()
    }

    /**
     * The brand bottom sheet calls this because openBrandDialog registers this fragment as its
     * listener.
     */
    override fun onPostBrandParameterSelected(postParameterListItemViewData: PostParameterListItemViewData) {
        postParameterViewModel.onBrandParameterSelected(postParameterListItemViewData)
    }

    override fun onParameterChanged(parameter: PostParameter) {
        // Intentionally empty
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.activity_post_advert_close -> {
                // When the fragment has no tag, an empty string is passed instead.
                postParameterViewModel.onCloseButtonClicked(tag ?: "")
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initViews(view: View) = with(view) {
        containerView = findViewById(R.id.fragment_post_parameter_container)
        progressView = findViewById(R.id.fragment_post_parameter_progress)
        nextButton = findViewById(R.id.fragment_post_parameter_button)
        nextButton.show()
    }

    private fun initListeners() {
        nextButton.setOnClickListener { postParameterViewModel.onNextButtonClicked() }
    }

    /**
     * Each stream is bound to viewLifecycleOwner, so its observers are tied to this view instance
     * and are registered again if the view is recreated.
     */
    private fun observeLiveData() {
        observeNonNull(postParameterViewModel.postParametersLiveData, viewLifecycleOwner, ::handlePostParameters)
        observeOnce(postParameterViewModel.parametersNavigationLiveData, viewLifecycleOwner, ::handleParametersNavigation)
        observeNonNull(
            postParameterViewModel.selectedBrandParameterLiveData,
            viewLifecycleOwner,
            ::handleBrandParameterSelectedState
        )
        observeNonNull(
            postParameterViewModel.selectedFuelTypeParameterLiveData,
            viewLifecycleOwner,
            ::handleFuelTypeParameterSelectedState
        )
        observeNonNull(
            postParameterViewModel.selectedEquipmentTypeParameterLiveData,
            viewLifecycleOwner,
            ::handleEquipmentTypeParameterSelectedState
        )
        observeOnce(postParameterViewModel.postNavigationLiveData, viewLifecycleOwner, ::handlePostNavigation)
        // This observer is also tied to viewLifecycleOwner.
        observeOnce(postParameterViewModel.openConfirmationFinishDialog, viewLifecycleOwner) {
            sharedController.openConfirmationFinishDialog()
        }
    }

    private fun handleParametersNavigation(postParametersTypeState: PostParametersNavigation) {
        // Hides the spinner before any dialog opens, whichever branch runs.
        progressView.gone()
        when (postParametersTypeState) {
            is PostParametersNavigation.ShowPostBrandParametersViewDialog -> openBrandDialog()
            is PostParametersNavigation.ShowEquipmentTypeParametersViewDialog -> openEquipmentTypeParameterListDialog(
                postParametersTypeState.postParameterList
            )
            is PostParametersNavigation.ShowFuelTypeParametersViewDialog -> openFuelTypeParameterListDialog(postParametersTypeState.postParameterList)
        }
    }

    /**
     * On Failed, only the spinner is hidden and any selectors already on screen stay. On
     * PostParameters, each listed parameter rebuilds its own selector view, in list order.
     */
    private fun handlePostParameters(postParametersTypeState: PostSelectorParametersState) {
        progressView.gone()
        when (postParametersTypeState) {
            is PostSelectorParametersState.PostParameters -> {
                postParametersTypeState.parameters.forEach { postSelectorParameter ->
                    when (postSelectorParameter) {
                        is PostSelectorParameter.BrandParameter -> handleBrandParameters(postSelectorParameter.postParameterViewData)
                        is PostSelectorParameter.EquipmentTypeParameter -> handleEquipmentTypeParameters(
                            postSelectorParameter.values,
                            postSelectorParameter.postParameterViewData
                        )
                        is PostSelectorParameter.FuelTypeParameter -> handleFuelTypeParameters(
                            postSelectorParameter.values,
                            postSelectorParameter.postParameterViewData
                        )
                    }
                }
            }
            is PostSelectorParametersState.Failed -> progressView.gone()
            is PostSelectorParametersState.Loading -> progressView.show()
        }
    }

    private fun handleBrandParameters(postParameterViewData: PostParameterViewData) = with(containerView) {
        // Only parameters of type SelectorView get a view. For any other type nothing happens, and
        // the previous brand selector stays in place.
        if (postParameterViewData.postParameter.type != PostParameterType.SelectorView) return@with

        // Drops the previous brand selector so that repeated states replace it instead of stacking
        // copies in the container.
        removeView(brandSelectorView)
        // The cast expects the factory to return a ParameterSelectorView for SelectorView
        // parameters. Any other view type throws ClassCastException.
        brandSelectorView = postParameterViewFactory.createView(
            context,
            postParameterViewData,
            true,
            this@PostParameterFragment
        ) as ParameterSelectorView

        removeView(brandSelectorView)
        addView(brandSelectorView)

        // Tapping the selector reopens the brand sheet. It is the same dialog the
        // ShowPostBrandParametersViewDialog navigation opens.
        brandSelectorView?.setOnClickListener { openBrandDialog() }
    }

    private fun openBrandDialog() {
        // Creates a new sheet on every call and registers this fragment as its listener before
        // showing it.
        postBrandBottomSheetDialogRouter.createFragment().apply {
            setPostBrandParameterSelectListener(this@PostParameterFragment)
        }.show(parentFragmentManager, null)
    }

    private fun openEquipmentTypeParameterListDialog(postParameterList: List<PostParameterListItemViewData>) {
        // An empty list opens nothing. A list whose first item has a null name also opens nothing,
        // and that name chooses the dialog title.
        if (postParameterList.isEmpty()) return

        val postParameterName = postParameterList.firstOrNull()?.postParameter?.name ?: return

        postParameterListBottomSheetRouter.newInstance(
            postParameterList,
            getEquipmentTypeParameterListDialogTitle(postParameterName)
        ).apply list@{
            setListener(object : PostParameterClickListener {
                override fun onItemClicked(postParameterListItemViewData: PostParameterListItemViewData) {
                    postParameterViewModel.onEquipmentTypeParameterSelected(postParameterListItemViewData)
                    // this@list is the sheet itself, so it closes right after the pick is
                    // forwarded to the view model.
                    this@list.dismiss()
                }
            })
        }.show(parentFragmentManager, null)
    }

    private fun openFuelTypeParameterListDialog(postParameterList: List<PostParameterListItemViewData>) {
        if (postParameterList.isEmpty()) return

        // Unlike the equipment sheet, the fuel sheet always uses one fixed title.
        postParameterListBottomSheetRouter.newInstance(
            postParameterList,
            getString(R.string.fragment_post_parameter_list_bottom_sheet_title_fuel_text)
        ).apply list@ {
            setListener(object : PostParameterClickListener {
                override fun onItemClicked(postParameterListItemViewData: PostParameterListItemViewData) {
                    postParameterViewModel.onFuelTypeParameterSelected(postParameterListItemViewData)
                    this@list.dismiss()
                }
            })
        }.show(parentFragmentManager, null)
    }

    private fun handleEquipmentTypeParameters(
        postParameterList: List<PostParameterListItemViewData>,
        postParameterViewData: PostParameterViewData
    ) = with(containerView) {
        if (postParameterViewData.postParameter.type != PostParameterType.SelectorView) return@with

        // Removes the old equipment selector before building a new one, so only one copy sits in
        // the container.
        removeView(equipmentTypeSelectorView)
        equipmentTypeSelectorView = postParameterViewFactory.createView(
            context,
            postParameterViewData,
            true,
            this@PostParameterFragment
        ) as ParameterSelectorView

        removeView(equipmentTypeSelectorView)
        addView(equipmentTypeSelectorView)

        // The click listener keeps the list passed in this state. Later taps show that same list
        // until a new PostParameters state rebuilds the view.
        equipmentTypeSelectorView?.setOnClickListener { openEquipmentTypeParameterListDialog(postParameterList) }
    }

    private fun handleFuelTypeParameters(
        postParameterList: List<PostParameterListItemViewData>,
        postParameterViewData: PostParameterViewData
    ) = with(containerView) {
        if (postParameterViewData.postParameter.type != PostParameterType.SelectorView) return@with

        removeView(fuelTypeSelectorView)
        // As with the brand selector, the factory result is cast and throws ClassCastException if
        // it is not a ParameterSelectorView.
        fuelTypeSelectorView = postParameterViewFactory.createView(
            context,
            postParameterViewData,
            true,
            this@PostParameterFragment
        ) as ParameterSelectorView

        removeView(fuelTypeSelectorView)
        addView(fuelTypeSelectorView)

        // Tapping opens the fuel sheet with the list captured when this view was built.
        fuelTypeSelectorView?.setOnClickListener { openFuelTypeParameterListDialog(postParameterList) }
    }

    private fun handleBrandParameterSelectedState(listItemViewData: PostParameterListItemViewData) {
        // Shows the picked item's title with its first letter capitalized and marks the selector
        // as selected. For example, a title "diesel" is shown as "Diesel".
        brandSelectorView?.setValueText(listItemViewData.postParameterListItem.title.capitalize())
        brandSelectorView?.setSelectedState(true)
    }

    private fun handleEquipmentTypeParameterSelectedState(listItemViewData: PostParameterListItemViewData) {
        // Same update as the brand selector, applied to the equipment selector. Nothing happens if
        // that view has not been built yet.
        equipmentTypeSelectorView?.setValueText(listItemViewData.postParameterListItem.title.capitalize())
        equipmentTypeSelectorView?.setSelectedState(true)
    }

    private fun handleFuelTypeParameterSelectedState(listItemViewData: PostParameterListItemViewData) {
        // Same update applied to the fuel selector.
        fuelTypeSelectorView?.setValueText(listItemViewData.postParameterListItem.title.capitalize())
        fuelTypeSelectorView?.setSelectedState(true)
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(
                navigation.screenData,
                navigation.postScreenProgress
            )
            is PostRegularNavigation.PostClose -> sharedController.onPostClose(PostScreen.ParametersWithRequiredInput.value)
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
        }
    }

    /**
     * For example, the parameter name "auto.bus.body" gives the bus equipment title, and any other
     * name gives the general equipment title.
     */
    private fun getEquipmentTypeParameterListDialogTitle(postParameterName: String) =
        if (postParameterName == "auto.bus.body") {
            getString(R.string.fragment_post_parameter_list_bottom_sheet_title_bus_equipment_text)
        } else {
            getString(R.string.fragment_post_parameter_list_bottom_sheet_title_equipment_text)
        }
}
