/*
 * Reads parameters and sections from the local database. For a screen and category, it asks
 * PostParametersFactory for parameter names, then loads those names through getParametersByNames.
 */
package uz.torvilio.postv3.data.parameters

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.database.DatabaseManager
import uz.torvilio.postv3.hardcoded.PostScreen

internal class PostParameterLocalDbDataSource(
    private val databaseManager: DatabaseManager,
    private val factory: PostParametersFactory
) {

    fun getParameters(screen: PostScreen, categoryName: String): List<Parameter> {
        // An unknown category yields an empty name list, which is still handed to the database
        // lookup.
        return factory.getParameters(screen, categoryName)
            .run(databaseManager::getParametersByNames)
    }

    fun getParameter(parameterName: String): Parameter? {
        return databaseManager.getParameter(parameterName)
    }

    fun getAllSections(): List<Section> {
        return databaseManager.getAllSections()
    }
}
