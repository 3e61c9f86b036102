/*
 * A callback that MainAdvertListFilterView calls for every tap on its filter view.
 */
package uz.avtoelon.advertlist.filter.main

interface MainAdvertListFilterViewClickListener {
    fun onMainAdvertListFilterViewClicked()
}
