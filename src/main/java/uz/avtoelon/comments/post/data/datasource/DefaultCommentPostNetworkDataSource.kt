/*
 * Sends a new comment to the comments create endpoint as an authorised JSON POST. postNewComment
 * builds the request from PostCommentRequestData: type and objectId go as request params, while
 * name, email, content and an optional replyTo go inside a data object in the body. The four
 * caught network exceptions are logged and turned into a Response holding the exception, so
 * callers check its exception field instead of catching.
 */
package uz.avtoelon.comments.post.data.datasource

import com.fasterxml.jackson.databind.JsonNode

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger

import uz.avtoelon.comments.post.domain.model.PostCommentRequestData

private const val COMMENTS_CREATE = "/v1/comments/create.json"
private const val NAME_KEY = "name"
private const val EMAIL_KEY = "email"
private const val CONTENT_KEY = "content"
private const val REPLY_TO_KEY = "replyTo"
private const val OBJECT_ID_KEY = "objectId"
private const val TYPE_KEY = "type"
private const val DATA_KEY = "data"

/**
 * Tag shared by every log call in this file, built from the class's simple name.
 */
private val TAG = Logger.makeLogTag(DefaultCommentPostNetworkDataSource::class.java.simpleName)

class DefaultCommentPostNetworkDataSource(
    private val networkManager: NetworkManager
) : CommentPostDataSource {

    override fun postNewComment(postCommentRequestData: PostCommentRequestData): Response<JsonNode> {
        var response: Response<JsonNode>
        val request = JsonRequest(Request.Method.POST, COMMENTS_CREATE)
        // Authorisation is set before execution; the current user is cast to Auth for it.
        request.setAuthorisation(postCommentRequestData.currentUser as Auth)
        request.setParams(getParams(postCommentRequestData))
        request.setBody(getBody(postCommentRequestData))

        response = try {
             networkManager.execute(request)
        } catch (e: NoConnectionException) {
            Logger.w(TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // A not-modified server response is still returned as an error Response, but it is not
            // logged.
            if (!e.isNotModified()) {
                Logger.e(TAG, e.localizedMessage, e)
            }
            Response(e)
        }
        // Returns a fresh Response built from just the result when no exception was recorded,
        // otherwise from just the exception.
        return if (response.exception == null) {
            Response(response.result!!)
        } else {
            Response(response.exception)
        }
    }

    private fun getParams(postCommentRequestData: PostCommentRequestData): Map<String, Any> {
        return mapOf(
            TYPE_KEY to postCommentRequestData.type,
            OBJECT_ID_KEY to postCommentRequestData.objectId
        )
    }

    // The body nests the comment fields one level down, e.g. {data: {name, email, content}}.
    private fun getBody(postCommentRequestData: PostCommentRequestData): Map<String, Any> {
        return mapOf(
            DATA_KEY to getData(postCommentRequestData)
        )
    }

    // The map allows null values, so a null email is still put under its key rather than dropped.
    private fun getData(postCommentRequestData: PostCommentRequestData): Map<String, Any?> {
        val data = mutableMapOf<String, Any?>(
            NAME_KEY to postCommentRequestData.name,
            EMAIL_KEY to postCommentRequestData.email,
            CONTENT_KEY to postCommentRequestData.message
        )

        // A replyTo of 0 leaves the key out, so the data carries only name, email and content; any
        // other value, e.g. 42, adds replyTo: 42.
        if (postCommentRequestData.replyTo != 0L) {
            data[REPLY_TO_KEY] = postCommentRequestData.replyTo
        }

        return data
    }
}
