/*
 * Shows the progress of activating a promoter key. The key is read from the fragment arguments and
 * passed through Koin parameters when the view model is created. After the views are bound, the
 * fragment subscribes to the activation state with observeOnce and then calls onStart, updating a
 * status text and a progress view.
 */
package uz.avtoelon.promoter.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.promoter.presentation.model.PromoterKeyActivationState
import uz.avtoelon.ui.fragment.BaseFragment

class PromoterKeyActivationFragment : BaseFragment() {

    private lateinit var progressView: View

    private lateinit var statusTextView: TextView

    /**
     * Created lazily, so the parameters, and with them promoterKey, are evaluated on first access
     * in observeLiveData.
     */
    private val viewModel: PromoterKeyActivationViewModel by viewModel { getParametersOf() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_promoter_key_activation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before observing, because the state handler writes to them.
        // Observing precedes onStart so states it produces reach the handler.
        initViews(view)
        observeLiveData()
        viewModel.onStart()
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_promoter_key_activation_progress)
        statusTextView = view.findViewById(R.id.fragment_promoter_key_activation_status)
    }

    private fun observeLiveData() {
        viewModel.keyActivationStateLiveData.observeOnce(viewLifecycleOwner, ::handleKeyActivationState)
    }

    private fun handleKeyActivationState(state: PromoterKeyActivationState) {
        // The message is shown for every state. The progress view is shown only for Loading,
        // hidden for Success and Error, and left unchanged for any other state.
        statusTextView.text = state.message
        if (state is PromoterKeyActivationState.Loading) progressView.show()
        else if (state is PromoterKeyActivationState.Success) progressView.gone()
        else if (state is PromoterKeyActivationState.Error) progressView.gone()
    }

    private fun getParametersOf(): ParametersHolder = parametersOf(promoterKey)

    /**
     * Throws IllegalArgumentException when arguments are absent or lack the key, which surfaces as
     * soon as the view model is created.
     */
    private val promoterKey: String
        get() = arguments?.getString(PROMOTER_KEY_KEY) ?: throw IllegalArgumentException("Promoter key cannot be null")
}
