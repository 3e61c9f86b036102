/*
 * Internal extension function that returns getPostSource's value unchanged.
 */
package uz.avtoelon.postwebview.presentation

internal fun PostAdvertWebViewModel.currentPostSource(): String = getPostSource()
