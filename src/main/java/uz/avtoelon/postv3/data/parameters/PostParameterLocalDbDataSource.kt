/*
 * Loads parameter records for a screen by asking the factory which parameter names that screen and
 * category need, then reading those names from the database.
 */
package uz.avtoelon.postv3.data.parameters

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.database.DatabaseManager
import uz.avtoelon.postv3.hardcoded.PostScreen

class PostParameterLocalDbDataSource(
    private val databaseManager: DatabaseManager,
    private val factory: PostParametersFactory
) {

    fun getParameters(screen: PostScreen, categoryName: String): List<Parameter> {
        val parametersNames = factory.getParameters(screen, categoryName)

        // An unknown category or screen gives an empty name list from the factory, and that empty
        // list is passed to the lookup unchanged.
        return databaseManager.getParametersByNames(parametersNames)
    }

    fun getParameter(parameterName: String): Parameter? {
        return databaseManager.getParameter(parameterName)
    }

    fun getAllSections(): List<Section> {
        return databaseManager.getAllSections()
    }
}
