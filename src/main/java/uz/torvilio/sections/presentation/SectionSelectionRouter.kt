package uz.torvilio.sections.presentation

import uz.torvilio.ui.fragment.BaseFragment

class SectionSelectionRouter {

    /**
     * Creates a new fragment instance on every call.
     */
    fun createSectionFragment(): BaseFragment {
        return SearchSelectSectionFragment()
    }
}
