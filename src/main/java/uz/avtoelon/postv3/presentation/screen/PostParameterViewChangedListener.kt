package uz.avtoelon.postv3.presentation.screen

import uz.avtoelon.postv3.domain.model.parameter.PostParameter

/**
 * Listener notified when a parameter value changes.
 */
interface PostParameterViewChangedListener {

    /**
     * Receives the whole changed parameter, not just its new value.
     */
    fun onParameterChanged(parameter: PostParameter)
}
