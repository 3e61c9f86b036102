/*
 * Source of the git branch name; failures come back as Response.Error.
 */
package kz.albevo.devoptions.identifiers.domain.repository

import kz.albevo.sdk.util.model.Response

interface GitBranchRepository {
    fun getGitBranchName(): Response<String, Exception>
}
