/*
 * Input kinds for PostParameterInput, which parcels them by constant name.
 */
package uz.torvilio.postv3.domain.model.parameter

enum class PostParameterInputType {
    Price,
    Digits,
    None,
}
