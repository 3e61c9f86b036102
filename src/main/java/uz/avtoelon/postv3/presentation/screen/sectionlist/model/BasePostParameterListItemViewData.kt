package uz.avtoelon.postv3.presentation.screen.sectionlist.model

/**
 * A row of a post parameter list, a section header or an item, each shown with its title.
 */
abstract class BasePostParameterListItemViewData(open val title: String)
