/*
 * Defines the contracts between the search filter view and its controller. LiveDataProvider lists
 * the streams the view observes, and AdapterController lists the callbacks that list rows raise.
 * Controller adds screen lifecycle and button events, plus the presenter interfaces that the use
 * cases call back. SearchFilterViewModel implements both LiveDataProvider and Controller.
 */
package uz.avtoelon.searchv2.presentation.viewmodel

import androidx.lifecycle.LiveData
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.searchv2.domain.model.SearchCurrencyData
import uz.avtoelon.searchv2.domain.usecase.InputValidationPresenter
import uz.avtoelon.searchv2.domain.usecase.LoadSearchFilterParametersPresenter
import uz.avtoelon.searchv2.domain.usecase.OpenSearchResultsPresenter
import uz.avtoelon.searchv2.domain.usecase.ShowParameterScreenPresenter
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterNavigation
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterPriceInputViewData

interface SearchFilterController {

   interface LiveDataProvider {

      val parameters: LiveData<List<SearchFilterParameterViewData>>
      val loading: LiveData<Boolean>
      val error: LiveData<Boolean>
      val navigation: LiveData<SearchFilterNavigation>
   }

   interface AdapterController {

      fun onParameterClick(item: SearchFilterParameterViewData)
      /**
       * A null text means the row's current text is used; SearchFilterViewModel reads it from the
       * item.
       */
      fun onParameterInput(item: SearchFilterInputViewData, text: String? = null)
      fun onParameterClear(item: SearchFilterParameterViewData)
      /**
       * Either side may be null. SearchFilterViewModel then keeps that side's current text.
       */
      fun onParameterFromToInput(
         item: SearchFilterParameterViewData,
         fromText: String? = null,
         toText: String? = null,
      )
      /**
       * The ViewModel stores the currency on the price item and also makes it the selected
       * currency for the app through CurrencyResolver.
       */
      fun onPriceCurrencySelected(
         viewItem: SearchFilterPriceInputViewData,
         item: SearchCurrencyData,
      )
   }

   interface Controller : AdapterController,
                          LoadSearchFilterParametersPresenter, ShowParameterScreenPresenter,
                          OpenSearchResultsPresenter, InputValidationPresenter {

      /**
       * The ViewModel sends its screen-shown analytics event only when isFirstStart is true.
       */
      fun onViewCreated(isFirstStart: Boolean)

      fun onSearchButtonClicked()

      fun onRegionSelected(regionParam: SearchDependentParameterViewData)

      fun onMarkModelSelected(markModelParam: SearchDependentParameterViewData)

      /**
       * When isParametersEmpty is true, SearchFilterViewModel runs a full parameter load.
       * Otherwise it reloads only the latest-searches item.
       */
      fun onResume(isParametersEmpty: Boolean)

      /**
       * Applies the chosen option to the parameter whose select dialog was shown last.
       */
      fun onSelectDialogFinish(item: BottomMenuAction)

      fun onClearButtonClick()

      fun onReloadButtonClicked()

      /**
       * Stores the currently valid selection so that a later parameter load can restore it.
       */
      fun onSaveInstanceState()
   }
}
