/*
 * Callback pair that shows or hides the post step's next button.
 */
package uz.torvilio.post.params.adapter

interface PostStepNextButtonVisibilityListener {

    fun onShowNextButton()

    fun onHideNextButton()
}
