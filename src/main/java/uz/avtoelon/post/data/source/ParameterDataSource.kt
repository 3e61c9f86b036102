/*
 * Loads a Parameter by key and category, or a dependent one narrowed further by subKey.
 */
package uz.avtoelon.post.data.source

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Parameter

interface ParameterDataSource {

    fun getParameter(key: String, categoryId: Long): Response<Parameter>

    fun getDependentParameter(
        key: String,
        subKey: String,
        categoryId: Long
    ): Response<Parameter>
}
