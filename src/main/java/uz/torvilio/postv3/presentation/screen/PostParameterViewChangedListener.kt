/*
 * Single-method callback that receives the changed PostParameter, which may be null.
 */
package uz.torvilio.postv3.presentation.screen

import uz.torvilio.postv3.domain.model.parameter.PostParameter

interface PostParameterViewChangedListener {

    /**
     * Вызывается при изменении значения параметра
     */
    fun onParameterChanged(parameter: PostParameter?)
}
