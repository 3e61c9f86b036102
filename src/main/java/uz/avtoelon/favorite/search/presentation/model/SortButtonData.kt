/*
 * Pairs the sorting groups with the selected index; both fields stay mutable.
 */
package uz.avtoelon.favorite.search.presentation.model

import uz.avtoelon.model.search.SortingGroup

data class SortButtonData(var sortList: List<SortingGroup>, var selectedIndex: Int)
