/*
 * Callback that receives the key of the parameter whose value was clicked.
 */
package uz.avtoelon.post.params.adapter

interface PostParameterClickListener {

    fun onValueClicked(parameterKey: String)

}
