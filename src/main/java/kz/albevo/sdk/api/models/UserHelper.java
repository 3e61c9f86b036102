/*
 * Persists the current user and credentials in SharedPreferences and fetches user data from the
 * server. The user record is encoded as a FlatBuffers UserTable with a nested AdditionalInfoTable,
 * then Base64-encoded into one string entry; restoreFromCredentials reverses that to rebuild a
 * User through its Builder. The token and global id sit in separate entries, and wipeCredentials
 * clears all of them together. init must supply a NetworkManager before getUser is used.
 */
package kz.albevo.sdk.api.models;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import kz.albevo.network.NetworkManager;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.JsonRequest;
import kz.albevo.network.request.Request;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;

public class UserHelper {
    // api method path
    private static final String API_GET_USER_PATH = "/v1/user/getOne.json";
    // api response keys
    private static final String API_KEY_ERROR = "error";
    private static final String API_KEY_ERROR_CODE = "error_code";
    final static String API_USER_KEY_BALANCE = "balance";
    private static final String API_TOKEN = "token";
    final static String API_USER_KEY_EMAIL = "email";
    private static final String GLOBAL_ID = "global_id";
    private static final String USER_PREFERENCE_KEY = "user";
    /**
     * Set only by init; getUser dereferences it.
     */
    private static NetworkManager sNetworkManager;

    /**
     * Sends a GET with the email as its only parameter. A successful response whose body carries a
     * non-null error_code is still turned into an AuthenticationException; a failed response
     * rethrows the exception it carries.
     */
    static JsonNode getUser(String email) throws Exception {
        final Map<String, Object> data = new HashMap<>(1);
        data.put(API_USER_KEY_EMAIL, email);
        final JsonRequest request = new JsonRequest(Request.Method.GET, API_GET_USER_PATH);
        request.setParams(data);
        final Response execute = sNetworkManager.execute(request);

        if (execute.isSuccess()) {
            final JsonNode result = (JsonNode) execute.result;
            checkAndThrowAuthExceptionIfNeeded(result);
            return result;
        } else {
            throw execute.exception;
        }
    }

    /**
     * Every string and the nested table is created while the argument list is evaluated, before
     * createUserTable opens the table, as FlatBuffers requires, since no object can be built while
     * a table is open. The balance update time is not stored.
     */
    static void saveUser(User user, SharedPreferences sp) {
        SharedPreferences.Editor edit = sp.edit();
        final FlatBufferBuilder builder = new FlatBufferBuilder();
        final int id = UserTable.createUserTable(
                builder,
                user.id,
                user.localProjectId,
                builder.createString(user.email),
                builder.createString(user.username),
                user.getBalanceInternal(),
                createStringOrNone(builder, user.getCreatedAt()),
                builder.createString(user.regionId),
                createStringOrNone(builder, user.region),
                user.isActivated,
                getAdditionalInfoOffset(builder, user.getAdditionalInfo())
        );
        builder.finish(id);

        // sizedByteArray copies just the finished buffer; NO_WRAP keeps the Base64 text on one
        // line, and restore decodes with the same flag.
        final byte[] bytes = builder.sizedByteArray();
        final String encodedValue = Base64.encodeToString(bytes, Base64.NO_WRAP);
        edit.putString(USER_PREFERENCE_KEY, encodedValue);
        edit.apply();
    }

    /**
     * Every string here goes through createStringOrNone, so a null field is simply absent and
     * reads back as null on restore.
     */
    static int getAdditionalInfoOffset(FlatBufferBuilder builder, AdditionalInfo additionalInfo) {
        return AdditionalInfoTable.createAdditionalInfoTable(
                builder,
                additionalInfo.isDisabled(),
                createStringOrNone(builder, additionalInfo.gender),
                createStringOrNone(builder, additionalInfo.mapZoom),
                createStringOrNone(builder, additionalInfo.mapLongitude),
                createStringOrNone(builder, additionalInfo.mapLatitude),
                createStringOrNone(builder, additionalInfo.name),
                createStringOrNone(builder, additionalInfo.alias),
                createStringOrNone(builder, additionalInfo.address),
                createStringOrNone(builder, additionalInfo.biography),
                createStringOrNone(builder, additionalInfo.createdAt),
                createStringOrNone(builder, additionalInfo.profileLogo),
                createStringOrNone(builder, additionalInfo.profileLink),
                createStringOrNone(builder, additionalInfo.whatsappPhones),
                createStringOrNone(builder, additionalInfo.viberPhones),
                createStringOrNone(builder, additionalInfo.phones),
                createStringOrNone(builder, additionalInfo.icq),
                createStringOrNone(builder, additionalInfo.skype),
                createStringOrNone(builder, additionalInfo.mailruAgent),
                createStringOrNone(builder, additionalInfo.website),
                createStringOrNone(builder, additionalInfo.vkontakte),
                createStringOrNone(builder, additionalInfo.facebook),
                createStringOrNone(builder, additionalInfo.rate),
                createStringOrNone(builder, additionalInfo.rateCount)
        );
    }

    /**
     * Offset 0 is the field's default, which the FlatBuffers builder leaves unwritten, so the
     * field reads back as null.
     */
    private static int createStringOrNone(FlatBufferBuilder builder, CharSequence value) {
        return value == null ? 0 : builder.createString(value);
    }

    static void saveToken(Credential credential, SharedPreferences sp) {
        sp.edit().putString(API_TOKEN, credential.getToken()).apply();
    }

    static String getToken(SharedPreferences sp) {
        return sp.getString(API_TOKEN, null);
    }

    static void saveGlobalId(ApiCredential credential, SharedPreferences sp) {
        sp.edit().putLong(GLOBAL_ID, credential.getUserId()).apply();
    }

    static long getGlobalId(SharedPreferences sp) {
        // Returns 0 when no credential has been saved.
        return sp.getLong(GLOBAL_ID, 0);
    }

    /**
     * Clears every entry in the file: the user record as well as token and global id.
     */
    static void wipeCredentials(SharedPreferences sp) {
        sp.edit().clear().apply();
    }

    /**
     * Returns null when the record is missing or empty. id and localProjectId are narrowed to int
     * by cast, and the stored name field feeds the username.
     */
    static User restoreFromCredentials(SharedPreferences sp) {
        final String encoded = sp.getString(USER_PREFERENCE_KEY, null);

        if (!TextUtils.isEmpty(encoded)) {
            final byte[] decoded = Base64.decode(encoded, Base64.NO_WRAP);
            final UserTable userTable = UserTable.getRootAsUserTable(ByteBuffer.wrap(decoded));
            final User.Builder builder = new User.Builder((int) userTable.id(), (int) userTable.localProjectId());

            builder.setBalance(userTable.balance());
            builder.setUsername(userTable.name());
            builder.setEmail(userTable.email());
            builder.setRegion(userTable.region());
            builder.setRegionId(userTable.regionId());
            builder.setCreatedAt(userTable.createdAt());
            builder.setActivated(userTable.isActivated());
            builder.setAdditionalInfo(restoreAdditionalInfo(userTable.additionalInfo()));

            return builder.build();
        }
        return null;
    }

    /**
     * Mirrors getAdditionalInfoOffset field for field; a field added on one side must be added on
     * the other.
     */
    static AdditionalInfo restoreAdditionalInfo(AdditionalInfoTable table) {
        final AdditionalInfo.Builder builder = new AdditionalInfo.Builder();
        builder.setDisabled(table.isDisabled())
                .setGender(table.gender())
                .setMapZoom(table.mapZoom())
                .setMapLongitude(table.mapLongitude())
                .setMapLatitude(table.mapLatitude())
                .setName(table.name())
                .setAlias(table.alias())
                .setAddress(table.address())
                .setBiography(table.biography())
                .setCreatedAt(table.createdAt())
                .setProfileLogo(table.profileLogo())
                .setProfileLink(table.profileLink())
                .setWhatsapp(table.whatsappPhones())
                .setViberPhones(table.viberPhones())
                .setPhones(table.phones())
                .setIcq(table.icq())
                .setSkype(table.skype())
                .setMailruAgent(table.mailruAgent())
                .setWebsite(table.website())
                .setVkontakte(table.vk())
                .setFacebook(table.facebook())
                .setRate(table.rate())
                .setRateCount(table.rateCount());
        return builder.build();
    }

    /**
     * Only the presence of error_code matters: a non-integer code becomes -1, a missing error
     * message becomes null, and the whole body is attached as a map.
     */
    private static void checkAndThrowAuthExceptionIfNeeded(JsonNode result) throws AuthenticationException {
        if (result != null && result.hasNonNull(API_KEY_ERROR_CODE)) {
            throw new AuthenticationException("auth error", result.get(API_KEY_ERROR_CODE).asInt(-1),
                    -1, result.path(API_KEY_ERROR).asText(null),
                    JsonAPIParser.getObjectMapper().convertValue(result, Map.class));
        }
    }

    /**
     * Must run before any getUser call.
     */
    public static void init(NetworkManager networkManager) {
        sNetworkManager = networkManager;
    }
}
