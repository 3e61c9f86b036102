/*
 * Callbacks a view holder uses to hide or show the step's next button.
 */
package uz.avtoelon.post.params.adapter

interface PostStepNextButtonVisibilityListener {

    fun onHideNextButton()

    fun onShowNextButton()

}
