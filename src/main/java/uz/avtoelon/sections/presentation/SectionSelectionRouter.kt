/*
 * Returns a new section selection fragment on every call, typed as BaseFragment.
 */
package uz.avtoelon.sections.presentation

import uz.avtoelon.ui.fragment.BaseFragment

class SectionSelectionRouter {

    fun createSectionFragment(): BaseFragment {
        return SearchSelectSectionFragment()
    }
}
