/*
 * Supplies the branch name stored as a string resource through ResourceManager, and always wraps
 * it in Response.Success, so this repository never reports a failure.
 */
package kz.albevo.devoptions.identifiers.data

import kz.albevo.devoptions.R
import kz.albevo.devoptions.identifiers.domain.repository.GitBranchRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response

class DefaultGitBranchRepository(
    private val resourceManager: ResourceManager,
) : GitBranchRepository {

    override fun getGitBranchName(): Response<String, Exception> {
        return Response.Success(resourceManager.getString(R.string.gitBranch))
    }
}
