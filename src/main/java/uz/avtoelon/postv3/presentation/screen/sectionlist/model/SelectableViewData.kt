/*
 * Mutable selection flag, which markSelected sets in place on parameter rows.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.model

interface SelectableViewData {
    var isSelected: Boolean
}
