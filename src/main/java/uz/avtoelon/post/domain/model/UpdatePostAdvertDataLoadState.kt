/*
 * Two outcomes of loading advert data for an update: Success or Failure.
 */
package uz.avtoelon.post.domain.model

enum class UpdatePostAdvertDataLoadState {
    Success,
    Failure
}
