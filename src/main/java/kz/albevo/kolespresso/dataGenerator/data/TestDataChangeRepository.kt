/*
 * Contract for changing a test advert's params by id, giving the changed advert or an Exception as
 * a Response.
 */
package kz.albevo.kolespresso.dataGenerator.data

import kz.albevo.kolespresso.dataGenerator.dataModels.ChangeAdvertModel
import kz.albevo.sdk.util.model.Response

interface TestDataChangeRepository {
    fun changeAdvert(id: Long, params: Map<String, Any>): Response<ChangeAdvertModel, Exception>
}
