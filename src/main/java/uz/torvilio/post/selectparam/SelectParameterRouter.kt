/*
 * Creates the fragment for each parameter-selection screen. The brand and model fragments receive
 * the caller's parameter key as a string argument stored under PARAMETER_KEY. The other six
 * fragments are created with no arguments. Every call returns a new instance, and the router keeps
 * no state of its own.
 */
package uz.torvilio.post.selectparam

import android.os.Bundle
import uz.torvilio.post.modification.SelectModificationFragment
import uz.torvilio.post.selectparam.carbrands.SelectBrandFragment
import uz.torvilio.post.selectparam.carmodels.SelectModelFragment
import uz.torvilio.post.selectparam.cityregions.SearchCityFragment
import uz.torvilio.post.selectparam.cityregions.SelectCityFragment
import uz.torvilio.post.selectparam.cityregions.SelectCityOrRegionFragment
import uz.torvilio.post.selectparam.commons.PostStepSelectCommonsFragment
import uz.torvilio.post.selectparam.price.PostStepSelectPriceFragment

/**
 * This is the Bundle key under which the brand and model fragments receive their parameter key.
 */
const val PARAMETER_KEY = "parameter_key"

class SelectParameterRouter {

    /**
     * The key goes into a fresh Bundle that is set as the fragment's arguments, and the framework
     * keeps arguments across fragment recreation.
     */
    fun createSelectBrandFragment(parameterKey: String): SelectBrandFragment {
        return SelectBrandFragment().apply {
            arguments = Bundle().apply {
                putString(PARAMETER_KEY, parameterKey)
            }
        }
    }

    fun createSelectModelFragment(parameterKey: String): SelectModelFragment {
        return SelectModelFragment().apply {
            arguments = Bundle().apply {
                putString(PARAMETER_KEY, parameterKey)
            }
        }
    }

    fun createSelectModificationFragment(): SelectModificationFragment {
        return SelectModificationFragment()
    }

    fun createSelectCityOrRegionFragment(): SelectCityOrRegionFragment {
        return SelectCityOrRegionFragment()
    }

    fun createSelectCityFragment(): SelectCityFragment {
        return SelectCityFragment()
    }

    fun createSearchCityFragment(): SearchCityFragment {
        return SearchCityFragment()
    }

    fun createSelectPricePostStepFragment(): PostStepSelectPriceFragment {
        return PostStepSelectPriceFragment()
    }

    fun createSelectCommonsPostStepFragment(): PostStepSelectCommonsFragment {
        return PostStepSelectCommonsFragment()
    }
}
