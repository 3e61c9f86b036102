/*
 * Failed load result that holds the exception instead of a value.
 */
package uz.torvilio.category.data.models

data class ErrorResponse<T>(
    val exception: Exception
) : ApiSectionResponse<T>()
