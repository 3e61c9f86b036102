/*
 * Posts a comment off the calling thread and publishes the result and a loading flag as LiveData.
 * onPostComment sets progress to true, runs the repository call on ioContext, then publishes the
 * Response and clears progress back on the launching coroutine's context. Both dispatchers are
 * constructor parameters, so tests can pass their own.
 */
package uz.avtoelon.comments.post.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.databind.JsonNode

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.network.model.Response

import uz.avtoelon.comments.post.domain.CommentPostRepository
import uz.avtoelon.comments.post.domain.model.PostCommentRequestData
import uz.avtoelon.util.CoroutineViewModel

class CommentsPostViewModel(
    private val commentPostRepository: CommentPostRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val _postCommentResponseLiveData: TorvilioMutableLiveData<Response<JsonNode>> =
        TorvilioMutableLiveData()
    val postCommentResponseLiveData: LiveData<Response<JsonNode>>
        get() = _postCommentResponseLiveData

    private val _progressLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val progressLiveData: LiveData<Boolean>
        get() = _progressLiveData

    /**
     * Returns the Job so callers can wait for or cancel the post.
     */
    fun onPostComment(postCommentRequestData: PostCommentRequestData): Job = launch {
        shouldShowLoading(true)
        val response = withContext(ioContext) {
            commentPostRepository.postNewComment(postCommentRequestData)
        }
        // The response is published before progress turns false, so observers see the result
        // before loading ends.
        _postCommentResponseLiveData.value = response
        shouldShowLoading(false)
    }

    private fun shouldShowLoading(isLoading: Boolean) {
        _progressLiveData.value = isLoading
    }

}
