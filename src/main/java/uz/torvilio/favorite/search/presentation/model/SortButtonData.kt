package uz.torvilio.favorite.search.presentation.model

import uz.torvilio.model.search.SortingGroup

/**
 * Both fields are mutable; data-class equality compares their current values.
 */
data class SortButtonData(var sortList: List<SortingGroup>, var selectedIndex: Int)
