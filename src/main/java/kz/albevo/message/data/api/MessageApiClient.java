/*
 * Wraps the messaging service's HTTP endpoints as blocking calls: each public method builds a
 * request with a parameter map, attaches auth where the endpoint takes it, and hands the request
 * to the shared NetworkManager. Requests built as AbsJsonRequest subclasses parse the body inside
 * parseNetworkResponse. They first pass it through checkForServerErrors, which looks for an
 * error_code field. Calls built as plain JsonRequest get back a raw JsonNode and check it
 * afterwards with checkServiceForErrors, which looks for status "error". In both styles, failures
 * reach callers only as the checked exceptions declared on each method.
 */
package kz.albevo.message.data.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.message.data.model.ApiConversationCount;
import kz.albevo.message.domain.model.MessageDestination;
import kz.albevo.message.domain.model.message.ServerMessage;
import kz.albevo.message.domain.model.response.ConversationsResponse;
import kz.albevo.message.domain.model.response.MessagesResponse;
import kz.albevo.network.NetworkManager;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Auth;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.AbsJsonRequest;
import kz.albevo.network.request.JsonRequest;
import kz.albevo.network.request.Request;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.websocket.data.model.Hash;

import org.koin.java.KoinJavaComponent;

public class MessageApiClient {

    private static final String TAG = Logger.makeLogTag("MessageApiClient");

    private static final String MESSAGES_GET_CHANNEL_HASH = "/v1/messages/getChannelHash.json";
    private static final String MESSAGES_GET_ALL_THREADS = "/v1/messages/getAllThreads.json";
    private static final String MESSAGES_GET_COUNT_THREADS_BY_X_PHONE_ID = "/v1/messages/countThreadsByXPhoneId.json";
    private static final String MESSAGES_MERGE_THREAD = "/v1/messages/mergeThreads.json";
    private static final String MESSAGES_DELETE_THREAD = "/v1/messages/deleteThread.json";
    private static final String MESSAGES_GET_THREAD = "/v1/messages/getThread.json";
    private static final String MESSAGES_GET_MESSAGE = "/v1/messages/getMessage.json";
    private static final String MESSAGES_MARK_AS_READ = "/v1/messages/markAsRead.json";
    private static final String BLACK_LIST_ADD = "/v1/messages/blacklist/add.json";
    private static final String USER_REPORT = "/v1/messages/reportUser.json";
    private static final String USER_ID = "user_id";

    /**
     * These two keys belong to the status/code error format read by checkServiceForErrors; the
     * error_code/error pair further down belongs to checkForServerErrors.
     */
    private static final String STATUS_KEY = "status";
    private static final String CODE_KEY = "code";

    private static final String LIMIT = "limit";
    private static final String OFFSET = "offset";
    private static final String CONVERSATION_ADVERT_ID_KEY = "advert_id";
    private static final String MESSAGE_CHANNEL_KEY = "channel";
    private static final String CONVERSATION_ID = "thread_id";
    private static final String MAX_ID = "max_id";
    /**
     * Sent as an HTTP header by getMessages, not as a query parameter like the other keys.
     */
    private static final String CLIENT_TIME = "client-time";
    private static final String ERROR_CODE_KEY = "error_code";
    private static final String ERROR_KEY = "error";
    private static final String MESSAGE_KEY = "message";
    private static final String MESSAGE_ID = "message_id";

    /**
     * Zero and null both mean "newest page": getMessages then sends no max_id at all.
     */
    private static final long NO_TOP_MESSAGE_ID = 0L;

    /**
     * Set once in the constructor and read by the anonymous request parsers through the enclosing
     * instance.
     */
    private MessageJsonParser mMessageJsonParser;
    private final NetworkManager mNetworkManager;


    public MessageApiClient(NetworkManager networkManager) {
        mNetworkManager = networkManager;
        // The parser comes from the Koin container, so a MessageJsonParser definition must be
        // available there before this client is constructed.
        mMessageJsonParser = KoinJavaComponent.get(MessageJsonParser.class);
    }

    /**
     * Pages through conversations with limit/offset. A negative advertId omits the advert filter,
     * while zero is still sent as advert_id=0; for example limit 20, offset 40, advertId -1 gives
     * {limit:20, offset:40}.
     */
    public Response<ConversationsResponse> getAllConversations(Auth auth, int limit, int offset, long advertId) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(LIMIT, limit);
        params.put(OFFSET, offset);
        // negative id - no advert filter
        if (advertId >= 0) {
            params.put(CONVERSATION_ADVERT_ID_KEY, advertId);
        }

        AbsJsonRequest<ConversationsResponse> request = new AbsJsonRequest<ConversationsResponse>(Request.Method.GET, MESSAGES_GET_ALL_THREADS) {
            @Override
            public Response<ConversationsResponse> parseNetworkResponse(NetworkResponse networkResponse) throws ServerResponseException, AuthenticationException {
                JsonNode jsonResponse = super.parseJsonNode(networkResponse);
                // The error check runs before parsing, so an error body becomes a
                // ServerResponseException instead of being handed to the conversation parser.
                checkForServerErrors(networkResponse, jsonResponse);
                return new Response<>(mMessageJsonParser.parseConversationsResponse(jsonResponse));
            }
        };
        request.setParams(params);
        request.setAuthorisation(auth);

        return mNetworkManager.execute(request);
    }

    /**
     * Sends no auth and skips checkForServerErrors; the whole body is bound straight to
     * ApiConversationCount with Jackson.
     */
    public Response<ApiConversationCount> getConversationCount() throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        AbsJsonRequest<ApiConversationCount> request = new AbsJsonRequest<ApiConversationCount>(Request.Method.GET, MESSAGES_GET_COUNT_THREADS_BY_X_PHONE_ID) {
            @Override
            public Response<ApiConversationCount> parseNetworkResponse(NetworkResponse networkResponse) throws ServerResponseException, AuthenticationException {
                JsonNode jsonResponse = super.parseJsonNode(networkResponse);
                ObjectMapper objectMapper = MessageJsonParser.getObjectMapper();
                try {
                    ApiConversationCount apiConversationCount = objectMapper.convertValue(jsonResponse, ApiConversationCount.class);
                    return new Response<>(apiConversationCount);
                } catch (IllegalArgumentException e) {
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                    throw new ServerResponseException(e.getMessage());
                }
            }
        };
        return mNetworkManager.execute(request);
    }

    /**
     * Has no parameters; the result is always true when it returns, because any failure leaves
     * through an exception.
     */
    public Response<Boolean> postMergeMessages(Auth auth) throws NotFoundException, ServerResponseException, AuthenticationException,
            NoConnectionException {
        AbsJsonRequest<Boolean> request = new AbsJsonRequest<Boolean>(Request.Method.POST, MESSAGES_MERGE_THREAD) {
            @Override
            public Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse)
                    throws ServerResponseException, AuthenticationException {
                JsonNode jsonResponse = super.parseJsonNode(networkResponse);
                checkForServerErrors(networkResponse, jsonResponse);
                // Reached only when the body was absent or carried no error_code, so true just
                // means "no error reported".
                return new Response<>(true);
            }
        };

        request.setAuthorisation(auth);

        return mNetworkManager.execute(request);
    }

    /**
     * Deletes the conversation identified by thread_id; like the merge call, it returns true or
     * throws.
     */
    public Response<Boolean> postDeleteConversation(Auth auth, long conversationId) throws
            NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {

        HashMap<String, Object> params = new HashMap<>();
        params.put(CONVERSATION_ID, conversationId);

        AbsJsonRequest<Boolean> request = new AbsJsonRequest<Boolean>(Request.Method.POST, MESSAGES_DELETE_THREAD) {
            @Override
            public Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse) throws ServerResponseException, AuthenticationException {
                JsonNode jsonResponse = super.parseJsonNode(networkResponse);
                checkForServerErrors(networkResponse, jsonResponse);
                return new Response<>(true);
            }
        };
        request.setParams(params);
        request.setAuthorisation(auth);

        return mNetworkManager.execute(request);
    }

    /**
     * The destination kind supplies the parameter name (messageDestination.getValue()), so one
     * endpoint serves every MessageDestination with destinationId as its value. Paging goes
     * backwards from topMessageId.
     */
    public MessagesResponse getMessages(Auth auth, MessageDestination messageDestination, long destinationId, int limit, String clientTime, Long topMessageId, Map<String, String> filterParams)
            throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> params = new HashMap<>();
        params.put(messageDestination.getValue(), destinationId);
        params.put(LIMIT, limit);
        // The max params not used when getting top messages
        if (topMessageId != null && topMessageId != NO_TOP_MESSAGE_ID) {
            // only messages below the top message
            params.put(MAX_ID, topMessageId - 1);
        }
        // Added last, so a filter entry with the same key as limit, max_id or the destination key
        // replaces the earlier value; filterParams must be non-null, because HashMap.putAll throws
        // NullPointerException on null.
        params.putAll(filterParams);

        Map<String, String> headers = new HashMap<>();
        // clientTime is forwarded unchanged; nothing here checks or formats it.
        headers.put(CLIENT_TIME, clientTime);

        AbsJsonRequest<MessagesResponse> request = new AbsJsonRequest<MessagesResponse>(Request.Method.GET, MESSAGES_GET_THREAD) {
            @Override
            public Response<MessagesResponse> parseNetworkResponse(NetworkResponse networkResponse) throws ServerResponseException, AuthenticationException {
                JsonNode jsonResponse = super.parseJsonNode(networkResponse);
                checkForServerErrors(networkResponse, jsonResponse);
                return new Response<>(parseMessagesResponse(jsonResponse));
            }
        };
        request.setParams(params);
        request.setHeaders(headers);
        request.setAuthorisation(auth);

        Response<MessagesResponse> mResponse = mNetworkManager.execute(request);
        // Unwraps the Response, so callers get only the parsed MessagesResponse.
        return mResponse.result;
    }

    /**
     * Turns NullPointerException and IllegalArgumentException from the parser into
     * ServerResponseException, so a malformed thread body surfaces as the same checked exception
     * as a server-reported error.
     */
    private MessagesResponse parseMessagesResponse(JsonNode jsonResponse) throws ServerResponseException {
        MessagesResponse response;
        try {
            response = mMessageJsonParser.parseMessagesResponse(jsonResponse);
        } catch (NullPointerException | IllegalArgumentException ex) {
            Logger.e(TAG, ex.getLocalizedMessage(), ex);
            throw new ServerResponseException(ex.getMessage());
        }
        return response;
    }

    /**
     * Fetches one message by message_id. Parameters are attached after the request object is
     * built, which is fine as long as it happens before execute.
     */
    public ServerMessage getMessage(Auth auth, long messageId) throws NotFoundException, ServerResponseException, AuthenticationException,
            NoConnectionException {
        AbsJsonRequest<ServerMessage> request = new AbsJsonRequest<ServerMessage>(Request.Method.GET, MESSAGES_GET_MESSAGE) {
            @Override
            public Response<ServerMessage> parseNetworkResponse(NetworkResponse networkResponse) throws
                    ServerResponseException, AuthenticationException {
                JsonNode jsonResponse = super.parseJsonNode(networkResponse);
                checkForServerErrors(networkResponse, jsonResponse);
                return new Response<>(mMessageJsonParser.parseServerMessage(jsonResponse));
            }
        };

        Map<String, Object> params = new HashMap<>();
        params.put(MESSAGE_ID, messageId);
        request.setParams(params);
        request.setAuthorisation(auth);

        return mNetworkManager.execute(request).result;
    }

    /**
     * Unlike the other calls, message_id and thread_id go in the request body via setBody, not as
     * query parameters. The response is discarded and no error-field check runs, so only
     * exceptions thrown by NetworkManager reach the caller.
     */
    public void postMarkAsRead(Auth auth, long messageId, long threadId) throws NotFoundException, ServerResponseException,
            AuthenticationException, NoConnectionException {
        JsonRequest request = new JsonRequest(Request.Method.POST, MESSAGES_MARK_AS_READ);
        // Sized for exactly the two entries put below.
        Map<String, Object> params = new HashMap<>(2);
        params.put(MESSAGE_ID, messageId);
        params.put(CONVERSATION_ID, threadId);
        request.setBody(params);
        request.setAuthorisation(auth);
        mNetworkManager.execute(request);
    }

    /**
     * Adds the other participant of the given thread to the blacklist through a GET request keyed
     * by thread_id. It returns true whenever no exception is thrown.
     */
    public boolean blockUser(long conversationId, Auth auth) throws NoConnectionException, AuthenticationException, NotFoundException,
            ServerResponseException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(CONVERSATION_ID, conversationId);

        JsonRequest request = new JsonRequest(Request.Method.GET, BLACK_LIST_ADD);
        request.setParams(parameters);
        request.setAuthorisation(auth);

        Response<JsonNode> response = mNetworkManager.execute(request);

        JsonNode blockUserResponse = response.result;
        // JsonRequest has no parser hook here, so the status/code check can only run on the result
        // after execute returns.
        checkServiceForErrors(blockUserResponse);

        return true;
    }

    /**
     * Sends a complaint about the user; like blockUser, failure comes only through exceptions.
     */
    public void reportUser(String userId, Auth auth) throws NoConnectionException, AuthenticationException, NotFoundException,
            ServerResponseException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(USER_ID, userId);

        JsonRequest request = new JsonRequest(Request.Method.POST, USER_REPORT);
        request.setParams(parameters);
        request.setAuthorisation(auth);

        // Same pattern as blockUser: the raw result is checked for a status "error" body and then
        // dropped.
        checkServiceForErrors(mNetworkManager.execute(request).result);
    }

    /**
     * Sends no auth. The status check runs before parseHash, so a well-formed error body becomes a
     * coded ServerResponseException rather than a parse failure.
     */
    public Hash getChannelHash(String channel) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(MESSAGE_CHANNEL_KEY, channel);
        JsonRequest request = new JsonRequest(Request.Method.GET, MESSAGES_GET_CHANNEL_HASH);
        request.setParams(parameters);
        Response<JsonNode> response = mNetworkManager.execute(request);
        JsonNode hashResponse = response.result;
        checkServiceForErrors(hashResponse);
        Hash parsedHash;
        try {
            parsedHash = mMessageJsonParser.parseHash(hashResponse);
        } catch (JsonProcessingException e) {
            // Keeps the raw body in the exception message for diagnosis, with an empty string when
            // there was no body.
            String rawResponse = hashResponse == null ? "" : hashResponse.toString();
            throw new ServerResponseException("hash parse error: " + rawResponse, e);
        }
        return parsedHash;
    }

    /**
     * Returns silently when the body is absent, has no error_code field, or networkResponse is
     * null; otherwise it always throws.
     */
    private static void checkForServerErrors(NetworkResponse networkResponse, JsonNode jsonResponse) throws ServerResponseException {
        if (Utils.isNull(jsonResponse)) { // no data
            return;
        }

        if (!jsonResponse.has(ERROR_CODE_KEY)) { //data has no error field
            return;
        }

        if (networkResponse != null) { // error field exists in the response
            // A value that cannot be read as a number gives -1, while a numeric text such as "404"
            // still reads as 404.
            final int serverErrorCode = jsonResponse.get(ERROR_CODE_KEY).asInt(-1);
            // Without an error field, the whole JSON body goes into the message so the failure is
            // still traceable.
            final String errorMessage = jsonResponse.has(ERROR_KEY) ? jsonResponse.get(ERROR_KEY).asText() : "No " +
                    "error " +
                    "key from server in response: " + jsonResponse.toString();
            //noinspection unchecked
            Map<String, Object> jsonMap = MessageJsonParser.getObjectMapper().convertValue(jsonResponse, Map.class);

            // For example, {"error_code":12,"error":"x"} on an HTTP 400 reply throws with message
            // "x", server code 12, status 400 and the body as a map.
            throw new ServerResponseException(errorMessage, serverErrorCode, networkResponse.getStatusCode(), jsonMap);
        }
    }


    /**
     * Throws only when status is exactly "error" and both code and message are present. A status
     * "error" body missing either one passes silently, as do bodies without status.
     */
    private static void checkServiceForErrors(JsonNode jsonResponse) throws ServerResponseException {
        if (Utils.isNull(jsonResponse)) {
            return;
        }

        if (!jsonResponse.has(STATUS_KEY)) {
            return;
        }

        if ("error".equals(jsonResponse.get(STATUS_KEY).asText())
                && jsonResponse.has(CODE_KEY) && jsonResponse.has(MESSAGE_KEY)) {
            String message = jsonResponse.get(MESSAGE_KEY).asText();
            int code = jsonResponse.get(CODE_KEY).asInt();
            //noinspection unchecked
            Map<String, Object> jsonMap = MessageJsonParser.getObjectMapper().convertValue(jsonResponse, Map.class);
            // The HTTP status is passed as -1 because no NetworkResponse reaches this check. For
            // example, {"status":"error","code":7,"message":"m"} throws ("m", 7, -1, body map).
            throw new ServerResponseException(message, code, -1, jsonMap);
        }
    }

}
