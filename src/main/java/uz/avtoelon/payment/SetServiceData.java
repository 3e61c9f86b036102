/*
 * Immutable request to set a service on an advert: advert id, storage id, service name, and an
 * optional list of service names. It is created only through the nested builder. The builder
 * either validates explicit arguments or reads back a map produced by getData, which lets the
 * request round-trip through the loader's Bundle.
 */
package uz.avtoelon.payment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.util.Utils;

public class SetServiceData {

    /**
     * These keys are shared by getData and the map-reading builder constructor; changing one side
     * alone breaks the round trip.
     */
    private static final String ADVERT_ID_KEY = "advert_id";
    private static final String STORAGE_ID_KEY = "storage_id";
    private static final String SERVICE_NAME_KEY = "name";
    private static final String SERVICE_NAMES_KEY = "service_names";

    private final long mAdvertId;
    private final String mStorageId;
    private final String mServiceName;
    /**
     * Null when no list was set, and equals and hashCode handle that case explicitly.
     */
    private final List<String> mServiceNames;

    private SetServiceData(@NonNull SetServiceDataBuilder builder) {
        mAdvertId = builder.mAdvertId;
        mStorageId = builder.mStorageId;
        mServiceName = builder.mServiceName;
        // The list reference is kept as given, not copied, so later changes to the caller's list
        // show through.
        mServiceNames = builder.mServiceNames;
    }

    public long getAdvertId() {
        return mAdvertId;
    }

    @NonNull
    public String getStorageId() {
        return mStorageId;
    }

    @NonNull
    public String getServiceName() {
        return mServiceName;
    }

    @Nullable
    public List<String> getServiceNames() {
        return mServiceNames;
    }

    @NonNull
    public Map<String, Object> getData() {
        // Builds a fresh HashMap on each call. The names key is put even when the list is null, so
        // the key is present with a null value.
        Map<String, Object> data = new HashMap<>();
        data.put(ADVERT_ID_KEY, mAdvertId);
        data.put(STORAGE_ID_KEY, mStorageId);
        data.put(SERVICE_NAME_KEY, mServiceName);
        data.put(SERVICE_NAMES_KEY, mServiceNames);
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetServiceData that = (SetServiceData) o;

        if (mAdvertId != that.mAdvertId) return false;
        if (!mStorageId.equals(that.mStorageId)) return false;
        if (!mServiceName.equals(that.mServiceName)) return false;
        return mServiceNames != null ? mServiceNames.equals(that.mServiceNames) : that.mServiceNames == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, then mixes each field
        // in with 31. For example, advert id 5 starts the result at 5.
        int result = (int) (mAdvertId ^ (mAdvertId >>> 32));
        result = 31 * result + mStorageId.hashCode();
        result = 31 * result + mServiceName.hashCode();
        result = 31 * result + (mServiceNames != null ? mServiceNames.hashCode() : 0);
        return result;
    }

    public static class SetServiceDataBuilder {

        private final long mAdvertId;
        private final String mStorageId;
        private final String mServiceName;

        private List<String> mServiceNames;

        public SetServiceDataBuilder(long advertId, @NonNull String storageId, @NonNull String serviceName) {
            mAdvertId = advertId;
            // Negative ids are rejected but zero passes. Storage id and service name must be
            // non-empty according to Utils.isEmpty.
            if (advertId < 0) {
                throw new IllegalArgumentException("advert id is not valid: " + advertId);
            }
            if (Utils.isEmpty(storageId)) {
                throw new IllegalArgumentException("storage id is not valid: " + storageId);
            }
            mStorageId = storageId;
            if (Utils.isEmpty(serviceName)) {
                throw new IllegalArgumentException("service name is not valid: " + serviceName);
            }
            mServiceName = serviceName;
        }

        public SetServiceDataBuilder(@NonNull Map<String, Object> data) {
            Object advertId = data.get(ADVERT_ID_KEY);
            // Only a boxed Long is accepted, so an Integer value such as 5 fails here even though
            // it is a non-negative id.
            if (advertId instanceof Long) {
                mAdvertId = (long) advertId;
            } else {
                throw new IllegalArgumentException("advert id is not valid: " + advertId);
            }
            Object storageObjectId = data.get(STORAGE_ID_KEY);
            // A non-String value becomes null, so it fails the same emptiness check as a missing
            // or empty string.
            String storageStringId = storageObjectId instanceof String ? (String) storageObjectId : null;
            if (Utils.isEmpty(storageStringId)) {
                throw new IllegalArgumentException("storage id is not valid: " + storageObjectId);
            }
            mStorageId = storageStringId;
            Object serviceNameObject = data.get(SERVICE_NAME_KEY);
            String serviceNameAsString = serviceNameObject instanceof String ? (String) serviceNameObject : null;
            if (Utils.isEmpty(serviceNameAsString)) {
                throw new IllegalArgumentException("service name is not valid: " + serviceNameObject);
            }
            mServiceName = serviceNameAsString;

            Object serviceNamesList = data.get(SERVICE_NAMES_KEY);
            // A missing or non-List value leaves the names null. The elements are cast unchecked
            // and are not verified to be Strings.
            if (serviceNamesList instanceof List) {
                //noinspection unchecked
                mServiceNames = (List<String>) serviceNamesList;
            }
        }

        public SetServiceDataBuilder setServiceNames(List<String> serviceNames) {
            mServiceNames = serviceNames;
            return this;
        }

        public SetServiceData build() {
            return new SetServiceData(this);
        }
    }
}
