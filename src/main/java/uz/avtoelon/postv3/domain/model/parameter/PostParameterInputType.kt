/*
 * Input kinds are parceled by name, so renaming a constant breaks reading older parcels.
 */
package uz.avtoelon.postv3.domain.model.parameter

enum class PostParameterInputType {
    Price, Digits, None,
}
