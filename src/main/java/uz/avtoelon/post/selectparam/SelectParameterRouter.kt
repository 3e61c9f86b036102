/*
 * Creates a fragment for each advert parameter selection screen. Brand and model fragments get the
 * caller's parameter key in their arguments Bundle under PARAMETER_KEY, where the fragment can
 * read it back. The other six fragments are created with no arguments. The router holds no state,
 * so one instance can serve any number of calls in any order.
 */
package uz.avtoelon.post.selectparam

import android.os.Bundle
import uz.avtoelon.post.modification.SelectModificationFragment
import uz.avtoelon.post.selectparam.carbrands.SelectBrandFragment
import uz.avtoelon.post.selectparam.carmodels.SelectModelFragment
import uz.avtoelon.post.selectparam.cityregions.SearchCityFragment
import uz.avtoelon.post.selectparam.cityregions.SelectCityFragment
import uz.avtoelon.post.selectparam.cityregions.SelectCityOrRegionFragment
import uz.avtoelon.post.selectparam.commons.PostStepSelectCommonsFragment
import uz.avtoelon.post.selectparam.price.PostStepSelectPriceFragment

class SelectParameterRouter {

    fun createSelectBrandFragment(parameterKey: String): SelectBrandFragment =
        SelectBrandFragment()
            .apply {
                // Each call builds a new Bundle, so two fragments never share the same arguments
                // object.
                arguments = Bundle().apply {
                    putString(PARAMETER_KEY, parameterKey)
                }
            }

    fun createSelectModelFragment(parameterKey: String): SelectModelFragment =
        SelectModelFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(PARAMETER_KEY, parameterKey)
                }
            }

    /**
     * No arguments are set here, so this fragment and the five below receive no parameter key from
     * the router.
     */
    fun createSelectModificationFragment(): SelectModificationFragment = SelectModificationFragment()

    fun createSelectCityOrRegionFragment(): SelectCityOrRegionFragment = SelectCityOrRegionFragment()

    fun createSelectCityFragment(): SelectCityFragment = SelectCityFragment()

    fun createSearchCityFragment(): SearchCityFragment = SearchCityFragment()

    fun createSelectPricePostStepFragment(): PostStepSelectPriceFragment = PostStepSelectPriceFragment()

    fun createSelectCommonsPostStepFragment(): PostStepSelectCommonsFragment = PostStepSelectCommonsFragment()
}
