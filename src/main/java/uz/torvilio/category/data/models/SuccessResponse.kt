/*
 * Successful load result that holds the loaded value of type T.
 */
package uz.torvilio.category.data.models

data class SuccessResponse<T>(
    val result: T
) : ApiSectionResponse<T>()
