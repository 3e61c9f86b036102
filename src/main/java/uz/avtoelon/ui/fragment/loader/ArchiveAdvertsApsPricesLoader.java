/*
 * Fetches a price for each advertisement in a list and returns the list together with a map from
 * advert id to price. The adverts travel into the loader through the Bundle from createBundle, and
 * the network source comes from Koin. The loader keeps no result, so every start triggers a new
 * round of requests.
 */
package uz.avtoelon.ui.fragment.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.aps.data.AvtoelonApsNetworkDataSource;

public class ArchiveAdvertsApsPricesLoader extends AsyncTaskLoader<ArchiveAdvertsApsPricesResponse> {

    private static final String TAG = Logger.makeLogTag(ArchiveAdvertsApsPricesLoader.class.getSimpleName());

    private static final String ADVERTISEMENTS = "advertisements";

    private final AvtoelonApsNetworkDataSource mApsNetworkDataSource;

    private List<Advertisement> mAdvertisements;

    public static Bundle createBundle(List<Advertisement> advertisements) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because Bundle.putParcelableArrayList accepts only
        // that type, whatever List the caller passes.
        args.putParcelableArrayList(ADVERTISEMENTS, new ArrayList<>(advertisements));
        return args;
    }

    public ArchiveAdvertsApsPricesLoader(Context context, Bundle args) {
        super(context);
        mAdvertisements = args.getParcelableArrayList(ADVERTISEMENTS);
        mApsNetworkDataSource = KoinJavaComponent.get(AvtoelonApsNetworkDataSource.class);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // No cached result exists, so each start, such as after a configuration change, repeats
        // every request.
        forceLoad();
    }

    @Override
    public ArchiveAdvertsApsPricesResponse loadInBackground() {
        // Keyed by advert id; if two adverts share an id, the later price overwrites the earlier
        // one.
        Map<Long, ApsPrice> apsPriceList = new HashMap<>();

        // A Bundle without the list yields an empty response rather than null.
        if (mAdvertisements == null) {
            return new ArchiveAdvertsApsPricesResponse();
        }

        for (Advertisement advert : mAdvertisements) {
            try {
                ApsPrice apsPrice = mApsNetworkDataSource.getApsPrice(advert.getStorageId().nameLowerCased(), advert.getId());
                apsPriceList.put(advert.getId(), apsPrice);
            } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
                return new ArchiveAdvertsApsPricesResponse(mAdvertisements, apsPriceList);
            } catch (NoConnectionException e) {
                Logger.w(TAG, e.getLocalizedMessage(), e);
                return new ArchiveAdvertsApsPricesResponse(mAdvertisements, apsPriceList);
            }
        }

        return new ArchiveAdvertsApsPricesResponse(mAdvertisements, apsPriceList);
    }
}
