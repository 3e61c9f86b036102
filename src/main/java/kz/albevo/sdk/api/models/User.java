/*
 * Models the signed-in account and keeps one cached instance in a static field, rebuilt on demand
 * from a record in a private preferences file. Sign-in goes through saveUserCredential, which
 * wipes the file and then writes the user record, token and global id through UserHelper;
 * getCurrentUser restores lazily from that record, and signOut wipes it and drops the cache.
 * Balance refreshes fetch the user from the server by email, store a changed value and can post an
 * OnBalanceUpdatedEvent on the main thread. As an Auth it supplies request headers, preferring the
 * stored token and falling back to an email-based header.
 */
package kz.albevo.sdk.api.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Auth;
import kz.albevo.sdk.AlbeVoSDK;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

@Deprecated
@SuppressWarnings("unused")
public class User implements Parcelable, Auth {
    private static final String TAG = Logger.makeLogTag("User");
    public static final String ADDITION_INFO_KEY = "additionalInfo";
    public static final String BALANCE_KEY = "balance";
    public static final String CREATED_AT_KEY = "createdAt";
    public static final String EMAIL_KEY = "email";
    public static final String ID_KEY = "id";
    public static final String IS_ACTIVATED_KEY = "isActivated";
    public static final String LOCAL_PROJECT_ID_KEY = "localProjectId";
    public static final String NAME_KEY = "name";
    public static final String REGION_ID_KEY = "regionId";
    public static final String REGION_KEY = "region";
    private static final String AUTHORIZATION_KEY = "Authorization";
    private static final String PREFS_NAME = "kt.torvilio.user";
    private static final String X_AUTH_TOKEN_KEY = "X-AUTH-TOKEN";
    /**
     * Rebuilds users through the protected Parcel constructor, so the field order there must match
     * writeToParcel.
     */
    public final static Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Each updateBalanceAsync thread holds this lock, so background refreshes on one instance run
     * one at a time; direct updateBalance calls do not take it.
     */
    private final Object mObject = new Object();
    /**
     * Bound to the main looper so balance events reach listeners on the UI thread, whichever
     * thread did the refresh.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public String regionId;
    public String region;
    public String username;
    public int id;
    public int localProjectId;
    public boolean isActivated;
    public String email;
    /**
     * Process-wide cache read by getCurrentUser; null means the next call restores from
     * preferences, which is how updateUser and signOut force a reload.
     */
    protected static User sUser;
    private int mBalance;
    /**
     * elapsedRealtime of the last successful balance read; zero until then, and it is not part of
     * the stored preference record, so a restored user starts at zero.
     */
    private long mBalanceUpdateTime;
    private String createdAt;
    private AdditionalInfo additionalInfo;

    public User(int id, int localProjectId, String email, String username, String regionId, String region, boolean isActivated,
                int balance, String createdAt, AdditionalInfo additionalInfo) {
        this.id = id;
        this.localProjectId = localProjectId;
        this.username = username;
        this.regionId = regionId;
        this.region = region;
        this.isActivated = isActivated;
        this.email = email;
        this.mBalance = balance;
        this.createdAt = createdAt;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    protected User(Parcel in) {
        this.id = in.readInt();
        this.localProjectId = in.readInt();
        this.email = in.readString();
        this.username = in.readString();
        this.regionId = in.readString();
        this.region = in.readString();
        this.isActivated = in.readByte() != 0;
        this.createdAt = in.readString();
        this.mBalance = in.readInt();
        this.mBalanceUpdateTime = in.readLong();
        this.additionalInfo = in.readParcelable(AdditionalInfo.class.getClassLoader());
    }

    /**
     * Lazy and unsynchronized; returns null when no user record is stored, for example after
     * signOut or before any sign-in.
     */
    public static User getCurrentUser() {
        if (sUser == null) sUser = UserHelper.restoreFromCredentials(getDefaultSharedPrefs());
        return sUser;
    }

    /**
     * Wipes first so nothing from a previous account survives, then writes the user record, token
     * and global id; each write uses apply, so later reads in this process see it at once while
     * the disk write happens in the background.
     */
    public static void saveUserCredential(User user, ApiCredential credential) {
        final SharedPreferences sp = getDefaultSharedPrefs();
        UserHelper.wipeCredentials(sp);
        UserHelper.saveUser(user, sp);
        UserHelper.saveToken(credential, sp);
        UserHelper.saveGlobalId(credential, sp);
    }

    /**
     * Fetches by this instance's email, parses and stores the result, and returns the new object
     * without changing this one. Any network, HTTP or auth error is logged and yields null,
     * leaving the stored record and the cache untouched.
     */
    public User updateUser() {
        final JsonNode jsonNode;
        try {
            jsonNode = UserHelper.getUser(email);
        } catch (Exception e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return null;
        }
        final User user = JsonAPIParser.parseUser(jsonNode);
        UserHelper.saveUser(user, getDefaultSharedPrefs());
        sUser = null; //to restore new instance from credentials on getCurrent call
        return user;
    }

    /**
     * Blocking network call, so keep it off the main thread. Throws when the request fails or the
     * response lacks a non-null balance; a balance Jackson cannot read as an int becomes -1. The
     * update time is set on every successful read, but the record is saved and an event posted
     * only on change: stored 100 and server 100 gives neither.
     */
    public int updateBalance(boolean dispatch) throws Exception {
        final JsonNode jsonNode = UserHelper.getUser(email);
        if (!jsonNode.hasNonNull(BALANCE_KEY)) {
            throw new ServerResponseException("couldn't parse balance");
        }
        final int newBalance = jsonNode.get(BALANCE_KEY).asInt(-1);
        mBalanceUpdateTime = SystemClock.elapsedRealtime();
        if (newBalance != mBalance) {
            mBalance = newBalance;
            UserHelper.saveUser(this, getDefaultSharedPrefs()); // save updated balance
            if (dispatch) dispatchBalanceUpdate();
        }
        return mBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field including the balance and its update time, so the same account read at
     * two moments is unequal; hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        if (id != user.id) return false;
        if (localProjectId != user.localProjectId) return false;
        if (isActivated != user.isActivated) return false;
        if (mBalance != user.mBalance) return false;
        if (mBalanceUpdateTime != user.mBalanceUpdateTime) return false;
        if (email != null ? !email.equals(user.email) : user.email != null) return false;
        if (username != null ? !username.equals(user.username) : user.username != null)
            return false;
        if (regionId != null ? !regionId.equals(user.regionId) : user.regionId != null)
            return false;
        if (region != null ? !region.equals(user.region) : user.region != null) return false;
        if (createdAt != null ? !createdAt.equals(user.createdAt) : user.createdAt != null)
            return false;
        return additionalInfo != null ? additionalInfo.equals(user.additionalInfo) : user.additionalInfo == null;

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + localProjectId;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (isActivated ? 1 : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + mBalance;
        // Folds the 64-bit time into an int by XOR of its high and low halves.
        result = 31 * result + (int) (mBalanceUpdateTime ^ (mBalanceUpdateTime >>> 32));
        result = 31 * result + (additionalInfo != null ? additionalInfo.hashCode() : 0);
        return result;
    }

    /**
     * Each call starts a new thread and swallows every exception, failed requests included, so
     * callers learn of a change only through the event when dispatch is true.
     */
    public void updateBalanceAsync(boolean dispatch) {
        new Thread(() -> {
            synchronized (mObject) {
                try {
                    updateBalance(dispatch);
                } catch (Exception ignored) {
                }
            }
        }, "kt.torvilio.user.GetBalance]").start();
    }

    /**
     * Returns the cached value at once, before the refresh it starts has finished; the fresh value
     * arrives later through OnBalanceUpdatedEvent, and only if it differs.
     */
    public int getBalance() {
        updateBalanceAsync(true);
        return mBalance;
    }

    /**
     * Read from preferences rather than from this object; zero when no credential has been saved.
     */
    public long getGlobalId() {
        return UserHelper.getGlobalId(getDefaultSharedPrefs());
    }

    /**
     * Clears the whole preferences file, token and user record included, so getCurrentUser returns
     * null afterwards; an existing instance's getCredentials then falls back to the email header.
     */
    public void signOut() {
        UserHelper.wipeCredentials(getDefaultSharedPrefs());
        User.sUser = null;
    }

    private void dispatchBalanceUpdate() {
        // The lambda reads mBalance when it runs on the main thread, not when it was queued.
        mHandler.post(() -> TorvilioBus.getBus().post(new OnBalanceUpdatedEvent(mBalance)));
    }

    /**
     * Needs the SDK singleton to hold a context; every persistence path in this class goes through
     * this one private file.
     */
    private static SharedPreferences getDefaultSharedPrefs() {
        return AlbeVoSDK.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This order is the wire format the Parcel constructor reads back; additionalInfo goes last as
     * a nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.localProjectId);
        dest.writeString(this.email);
        dest.writeString(this.username);
        dest.writeString(this.regionId);
        dest.writeString(this.region);
        dest.writeByte((byte) (this.isActivated ? 1 : 0));
        dest.writeString(this.createdAt);
        dest.writeInt(this.mBalance);
        dest.writeLong(this.mBalanceUpdateTime);
        dest.writeParcelable(this.additionalInfo, flags);
    }

    /**
     * A stored token wins and yields a one-entry X-AUTH-TOKEN map. Without one it falls back to
     * getDeprecatedAuth's Authorization header, and throws NullPointerException when there is no
     * email either.
     */
    @Override
    public Map<String, String> getCredentials() {
        final String token = UserHelper.getToken(getDefaultSharedPrefs());
        if (token != null) {
            final Map<String, String> map = new HashMap<>(1);
            map.put(X_AUTH_TOKEN_KEY, token);
            return map;
        } else {
            if (this.email == null) {
                throw new NullPointerException(
                        "There is no credentials stored in preference. You may be forgotten to sign in");
            }
            final Auth deprecatedAuth = getDeprecatedAuth(email);
            return deprecatedAuth.getCredentials();
        }

    }

    /**
     * The returned lambda builds a fresh map on each getCredentials call from the captured email,
     * converted by Utils.convertToBase64.
     */
    public static Auth getDeprecatedAuth(String email) {
        return () -> {
            final Map<String, String> map = new HashMap<>();
            final String encodedEMail = Utils.convertToBase64(email);
            map.put(AUTHORIZATION_KEY, encodedEMail);
            return map;
        };
    }

    /**
     * Replaces the cache only and writes nothing, so after a process restart getCurrentUser
     * returns whatever was last saved.
     */
    public static void setCurrentUser(User user) {
        sUser = user;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns the cached balance without starting a refresh, unlike getBalance;
     * UserHelper.saveUser relies on this when serializing.
     */
    public int getBalanceInternal() {
        return mBalance;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @SuppressWarnings("unused")
    public static class OnSignedOutEvent {
        public OnSignedOutEvent() {
        }
    }

    @SuppressWarnings("unused")
    public static class OnSignedInEvent {
        public final User user;

        public OnSignedInEvent(User user) {
            this.user = user;
        }
    }

    public static class OnBalanceUpdatedEvent {
        public final int balance;

        public OnBalanceUpdatedEvent(int balance) {
            this.balance = balance;
        }
    }

    /**
     * Only id and localProjectId are required; other fields default to null, false or zero, and
     * the built user's balance update time is zero because the constructor does not take it.
     */
    public static class Builder {
        private String email;
        private int id;
        private int localProjectId;
        private String username;
        private String regionId;
        private String region;
        private boolean isActivated;
        private int balance;
        private String createdAt;
        private AdditionalInfo additionalInfo;

        public Builder(int id, int localProjectId) {
            this.id = id;
            this.localProjectId = localProjectId;
        }

        public User build() {
            return new User(id, localProjectId, email, username, regionId, region, isActivated, balance, createdAt, additionalInfo);
        }

        public Builder setActivated(boolean activated) {
            isActivated = activated;
            return this;
        }

        public Builder setAdditionalInfo(AdditionalInfo additionalInfo) {
            this.additionalInfo = additionalInfo;
            return this;
        }

        public Builder setBalance(int balance) {
            this.balance = balance;
            return this;
        }

        public Builder setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
