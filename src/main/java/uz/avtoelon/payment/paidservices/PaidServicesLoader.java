package uz.avtoelon.payment.paidservices;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.network.model.Response;

import uz.avtoelon.aps.apsservicepack.ApsPackService;

/**
 * Loads all paid services, or only the chosen ones with the prices set on them.
 */
public class PaidServicesLoader extends AsyncTaskLoader<Response<Map<String, PaidService>>> {
    private static final String PAID_SERVICES_KEY = "paid_services";

    private List<ApsPackService> mChosenServices;

    /**
     * args must not be null. A bundle from createBundle(null) has no list under the key, which
     * gives null below.
     */
    public PaidServicesLoader(Context context, Bundle args) {
        super(context);

        // chosenServices содержит выбранные услуги и цены, которые нужно им установить.
        // Если значение не передано, загружаем все платные услуги в базовой стоимости.
        mChosenServices = args.getParcelableArrayList(PAID_SERVICES_KEY);
    }

    public static Bundle createBundle(List<ApsPackService> chosenServices) {
        Bundle bundle = new Bundle();
        if (chosenServices != null) {
            // The list is copied because the Bundle accepts only an ArrayList.
            bundle.putParcelableArrayList(PAID_SERVICES_KEY, new ArrayList<>(chosenServices));
        }
        return bundle;
    }

    @Override
    public Response<Map<String, PaidService>> loadInBackground() {
        PaidServiceRepository mRepository = PaidServiceRepository.getInstance();
        Map<String, PaidService> allPaidServices = mRepository.getAllServices();

        // Only null means all services. An empty chosen list returns an empty map. A failed fetch
        // also returns an empty map inside a normal Response.
        if (mChosenServices == null) {
            return new Response<>(allPaidServices);
        }

        return new Response<>(getChosenPaidServices(allPaidServices, mChosenServices));
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // The loader reloads on every start instead of delivering a kept result. After the first
        // successful fetch, the repository cache avoids a network call.
        forceLoad();
    }

    /**
     * Chosen services missing from the full map are skipped without notice. The chosen price goes
     * on a copy, so the shared cached object keeps its base price for later loads of all services.
     */
    private Map<String, PaidService> getChosenPaidServices(Map<String, PaidService> allPaidServices,
                                                           List<ApsPackService> chosenPaidServices) {
        Map<String, PaidService> result = new HashMap<>();

        for (ApsPackService chosenApsPackService : chosenPaidServices) {
            PaidService service = allPaidServices.get(chosenApsPackService.getName());
            if (service != null) {
                PaidServiceDescription description = service.getDescription();
                PaidService chosenService = new PaidService(service.getName(), chosenApsPackService.getPrice(),
                        description.getTitle(), description.getDescription(), description.getPaymentSuccessMessage());
                chosenService.setPaymentData(service.getPaymentData());

                result.put(chosenApsPackService.getName(), chosenService);
            }
        }
        return result;
    }
}
