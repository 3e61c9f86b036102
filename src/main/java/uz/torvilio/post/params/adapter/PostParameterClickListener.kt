/*
 * Declares a callback that receives the key of the parameter whose value was clicked.
 */
package uz.torvilio.post.params.adapter

interface PostParameterClickListener {
    fun onValueClicked(parameterKey: String)
}
