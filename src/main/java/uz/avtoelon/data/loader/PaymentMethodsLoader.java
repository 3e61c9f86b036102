/*
 * Loads the payment methods for one price off the main thread, using the AndroidX loader
 * framework. The constructor reads the price and the service flag from a Bundle made by
 * createBundle. loadInBackground asks PaymentsMethodsFactory to build the list from the pay gate
 * service, then wraps either the list or the caught exception in a Response. The delivered
 * Response is cached in mResponse, so onStartLoading hands it back instead of loading again, and
 * onReset clears it so the next start fetches fresh data.
 */
package uz.avtoelon.data.loader;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.data.pay.AvtoelonPayGateClient;
import uz.avtoelon.payment.PaymentsMethodsFactory;
import uz.avtoelon.util.AppUtils;

/**
 * Loads the available payment methods for the given price
 */
public class PaymentMethodsLoader extends AsyncTaskLoader<Response<List<PaymentMethod>>> {

    private static final String TAG = Logger.makeLogTag(PaymentMethodsLoader.class.getSimpleName());
    private static final String IS_FOR_SERVICE_KEY = "is_for_service";
    private static final String PRICE_KEY = "price";

    private AvtoelonPayGateClient mAvtoelonPayGateClient;

    private int mPrice;
    private boolean mIsForService;

    private Response<List<PaymentMethod>> mResponse;

    /**
     * The keys here must match the ones the constructor reads; for example, createBundle(true,
     * 5000) gives a loader for price 5000 with the service flag set.
     */
    public static Bundle createBundle(boolean isForService, int price) {
        Bundle bundle = new Bundle();
        bundle.putInt(PRICE_KEY, price);
        bundle.putBoolean(IS_FOR_SERVICE_KEY, isForService);
        return bundle;
    }

    public PaymentMethodsLoader(Context context, Bundle args,
            AvtoelonPayGateClient avtoelonPayGateClient) {
        super(context);
        // If a key is missing, Bundle falls back to its defaults, which gives price 0 and a false
        // service flag.
        mPrice = args.getInt(PRICE_KEY);
        mIsForService = args.getBoolean(IS_FOR_SERVICE_KEY);
        this.mAvtoelonPayGateClient = avtoelonPayGateClient;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A new background load starts only when nothing is cached; otherwise the earlier Response
        // is delivered again straight away.
        if (mResponse == null) {
            forceLoad();
        } else {
            deliverResult(mResponse);
        }
    }

    @Override
    public Response<List<PaymentMethod>> loadInBackground() {
        // The app version name is passed to the client when it asks for the payment methods
        // service.
        String versionName = AppUtils.getVersionName();
        try {
            PaymentsMethodsFactory factory = new PaymentsMethodsFactory();
            List<PaymentMethod> list = factory.createPaymentMethods(getContext(),
                    mAvtoelonPayGateClient.getPaymentMethodsService(versionName), mPrice,
                    mIsForService);
            return new Response<>(list);
        } catch (NotFoundException | ServerResponseException | NoConnectionException
                | AuthenticationException | Resources.NotFoundException e) {
            // The listed network and resource failures are logged and returned inside the Response
            // rather than thrown, so callers must check the Response for an error; any other
            // exception still propagates.
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }

    @Override
    public void deliverResult(Response<List<PaymentMethod>> data) {
        super.deliverResult(data);
        // The result is cached after delivery so the next onStartLoading can reuse it without
        // another network call.
        this.mResponse = data;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache makes the next onStartLoading call forceLoad again.
        mResponse = null;
    }
}
