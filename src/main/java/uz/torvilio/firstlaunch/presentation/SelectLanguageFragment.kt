/*
 * Shows the language picker and hands each button tap to SelectLanguageViewModel, which saves the
 * locale and reports analytics. The fragment observes the view model's selected-language LiveData
 * and, when a value arrives, starts the activity whose intent MainRouter builds; the value itself
 * is not read. Observers are attached in onViewCreated and removed in onDestroyView, so they last
 * only as long as the view.
 */
package uz.torvilio.firstlaunch.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observe

import uz.torvilio.R
import uz.torvilio.firstlaunch.domain.SelectedLanguage
import uz.torvilio.main.MainRouter
import uz.torvilio.ui.fragment.BaseFragment

/**
 * Fragment with language selection
 */
class SelectLanguageFragment : BaseFragment(), View.OnClickListener {

    private lateinit var uzbekLangButton: Button
    private lateinit var russianLangButton: Button

    private val mainRouter: MainRouter by inject()
    private val selectLanguageViewModel: SelectLanguageViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_select_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        initObservers()
        // Called after the observers are attached; the view model sends its start-screen event
        // only once per view model instance.
        selectLanguageViewModel.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with initObservers, so a destroyed view no longer starts navigation.
        removeObservers()
    }

    /**
     * Both buttons share this listener; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_select_language_uzbek_button -> onLanguageSelected(SelectedLanguage.LANG_UZBEK)
            R.id.fragment_select_language_russian_button -> onLanguageSelected(SelectedLanguage.LANG_RUSSIAN)
        }
    }

    private fun initViews(view: View) {
        uzbekLangButton = view.findViewById(R.id.fragment_select_language_uzbek_button)
        russianLangButton = view.findViewById(R.id.fragment_select_language_russian_button)

        uzbekLangButton.setOnClickListener(this)
        russianLangButton.setOnClickListener(this)
    }

    private fun initObservers() {
        selectLanguageViewModel.selectedLanguageLiveData.observe(this) {
            observeSelectedLanguage(it)
        }
    }

    private fun removeObservers() {
        selectLanguageViewModel.selectedLanguageLiveData.removeObservers(this)
    }

    private fun onLanguageSelected(selectedLanguage: SelectedLanguage) {
        selectLanguageViewModel.onLanguageSelected(selectedLanguage)
    }

    /**
     * Every emitted language leads to the same navigation, so the string is ignored.
     */
    private fun observeSelectedLanguage(ignored: String) {
        startActivity(mainRouter.createIntent(true))
    }
}
