package uz.torvilio.advertlist.filter.main

interface MainAdvertListFilterViewClickListener {
    fun onMainAdvertListFilterViewClicked()
}
