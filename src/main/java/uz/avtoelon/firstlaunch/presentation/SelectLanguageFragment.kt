/*
 * Shows two language buttons. A tap sends the matching SelectedLanguage to the view model. When
 * the view model's selected-language LiveData emits a non-null value, the fragment starts the
 * intent MainRouter builds with true. onViewCreated binds the buttons, then subscribes, then
 * notifies the view model. onDestroyView drops the subscription.
 */
package uz.avtoelon.firstlaunch.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.albevo.archextension.extensions.observeNonNull
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.firstlaunch.domain.SelectedLanguage
import uz.avtoelon.main.MainRouter
import uz.avtoelon.ui.fragment.BaseFragment

internal class SelectLanguageFragment : BaseFragment(), View.OnClickListener {

    /**
     * Resolved from the Koin scope on first access, not when the fragment is built.
     */
    private val mainRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<MainRouter>() }
    private val selectLanguageViewModel: SelectLanguageViewModel by viewModel()

    private lateinit var uzbekLangButton: Button
    private lateinit var russianLangButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initObservers()
        // Called after the observer is attached, so any value the view model posts in response
        // reaches observeSelectedLanguage.
        selectLanguageViewModel.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer uses the fragment itself as owner, so it is removed here when the view is
        // destroyed. A later onViewCreated adds it again.
        removeObservers()
    }

    override fun onClick(view: View?) {
        // A null view or any other id is ignored.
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
        selectLanguageViewModel.selectedLanguageLiveData.observeNonNull(this, ::observeSelectedLanguage)
    }

    private fun removeObservers() {
        selectLanguageViewModel.selectedLanguageLiveData.removeObservers(this)
    }

    private fun onLanguageSelected(selectedLanguage: SelectedLanguage) {
        selectLanguageViewModel.onLanguageSelected(selectedLanguage)
    }

    /**
     * The emitted string is not used. Any non-null emission starts navigation.
     */
    private fun observeSelectedLanguage(selectedLanguage: String) {
        startActivity(mainRouter.createIntent(true))
    }

}
