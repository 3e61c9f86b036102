/*
 * Works out which paid promotion services an ad can be offered and at what price, from the per-key
 * cost map of an ApsPrice. getIncludedServices filters the TorvilioService constants by
 * isValidService, which depends on whether the lowercased storage id equals the live storage name,
 * and by a non-negative cost. Color is then appended when a colour cost is positive and no paid
 * package is applied. getMappedPrices turns that list into an ordered service-to-Price map, which
 * getSortedServiceByPrice can reorder by account price. getIncludedPublicServices is a narrower
 * list limited to Hot, Up and S, plus Color.
 */
package uz.avtoelon.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.ApsPrice;

import uz.avtoelon.R;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.model.PaidColor;
import uz.avtoelon.model.Price;

/*
    Класс позволяет получать услуги, доступные для отправки объявления.
    Содержит методы для получения услуг и их цен,
    а также для получения значка услуги.
 */

public class ApsPriceManager {

    private ApsPrice mApsPrice;
    private String mStorageId;
    /**
     * Cost per account key, as returned by getServiceCosts; every price lookup in this class reads
     * it, and TorvilioService and PaidColor keys share it.
     */
    private Map<String, Integer> mPayments;

    /*
        Если услуга Turbo или FastPack применена к продвижению данной рекламы,
        mHasPaidPackages истинно
     */
    private boolean mHasPaidPackages;

    public ApsPriceManager(ApsPrice apsPrice, String storageId) {
        mApsPrice = apsPrice;
        // Lowercased once so isValidService can compare it with the lowercased live storage name;
        // a null storageId throws here.
        mStorageId = storageId.toLowerCase();
        mPayments = mApsPrice.getServiceCosts();
        mHasPaidPackages = false;
    }

    public ApsPriceManager(ApsPrice apsPrice, String storageId, Boolean hasPaidPackages) {
        mApsPrice = apsPrice;
        mStorageId = storageId.toLowerCase();
        mPayments = mApsPrice.getServiceCosts();
        // The Boolean is unboxed, so passing null throws NullPointerException.
        mHasPaidPackages = hasPaidPackages;
    }

    public List<TorvilioService> getIncludedServices() {
        List<TorvilioService> services = new ArrayList<>();
        for (TorvilioService potentialService : TorvilioService.values()) {
            String apiName = potentialService.accountKey;
            // A cost of 0 still counts as included; only absent keys and negative costs drop a
            // service.
            if (isValidService(potentialService) && mPayments.containsKey(apiName) && mPayments.get(apiName) >= 0) {
                services.add(potentialService);
            }
        }
        // The loop never adds Color because isValidService rejects it, so Color always lands last
        // in the list.
        if (hasColorPrice() && !mHasPaidPackages) {
            services.add(TorvilioService.Color);
        }
        return services;
    }

    public List<TorvilioService> getSortedServiceByPrice(Map<TorvilioService, Price> mappedPrices) {
        // Works on a copy so removing picked entries does not touch the caller's map.
        Map<TorvilioService, Price> prices = new HashMap<>(mappedPrices);
        List<TorvilioService> sortedServices = new ArrayList<>();
        Set<TorvilioService> servicesSeted = new HashSet<>();

        // selection sort by descending account price
        for (int i = 0; i < mappedPrices.size(); i++) {
            // Each pass takes the largest remaining account price, and ties keep whichever entry
            // HashMap iteration met first, so equal prices come out in no fixed order; for example
            // {Hot=500, Up=200, S=800} gives [S, Hot, Up].
            int biggerValue = -1;
            TorvilioService biggerService = null;
            for (Map.Entry<TorvilioService, Price> service : prices.entrySet()) {
                if (biggerService == null) {
                    biggerService = service.getKey();
                    biggerValue = service.getValue().getAccountPrice();
                } else {
                    if (service.getValue().getAccountPrice() > biggerValue && !servicesSeted.contains(biggerService)) {
                        biggerValue = service.getValue().getAccountPrice();
                        biggerService = service.getKey();
                    }
                }
            }
            sortedServices.add(biggerService);
            servicesSeted.add(biggerService);
            // Removing the pick from the copy lets the next pass find the next largest; the outer
            // loop runs once per input entry.
            prices.remove(biggerService);
        }
        return sortedServices;
    }

    public List<TorvilioService> getIncludedPublicServices() {
        List<TorvilioService> services = new ArrayList<>();
        for (TorvilioService potentialService : TorvilioService.values()) {
            String apiName = potentialService.accountKey;
            if (isValidPublicService(potentialService) && mPayments.containsKey(apiName) && mPayments.get(apiName) >= 0) {
                services.add(potentialService);
            }
        }
        // Unlike getIncludedServices, this adds Color even when a paid package is applied.
        if (hasColorPrice()) {
            services.add(TorvilioService.Color);
        }
        return services;
    }

    public Map<TorvilioService, Price> getMappedPrices() {
        // LinkedHashMap keeps the order of getIncludedServices, which is enum order with Color
        // last.
        Map<TorvilioService, Price> services = new LinkedHashMap<>();
        for (TorvilioService includedService : getIncludedServices()) {
            if (includedService == TorvilioService.Color) {
                services.put(includedService, getColorPrice());
            } else {
                // The filter in getIncludedServices guarantees this account key is present in the
                // map.
                services.put(includedService, new Price(mPayments.get(includedService.accountKey)));
            }
        }
        return services;
    }

    public static int getIconByService(TorvilioService service) {
        // Any service without its own case, Up included, gets this default icon.
        int iconRes = R.drawable.ic_payment_up_rounded_icon;
        switch (service) {
            case Hot:
                iconRes = R.drawable.ic_payment_hot_rounded_icon;
                break;
            case S:
                iconRes = R.drawable.ic_payment_s_rounded_icon;
                break;
            case Color:
                iconRes = R.drawable.ic_payment_color_rounded_icon;
                break;
        }
        return iconRes;
    }

    private boolean isValidService(TorvilioService service) {
        // AutoRe, UnsetAutoRe and Color are always rejected; on the live storage Re is offered and
        // Restore is not, and on any other storage it is the reverse.
        return !(service == TorvilioService.AutoRe
                || service == TorvilioService.UnsetAutoRe
                || service == TorvilioService.Color
                || (service == TorvilioService.Re && !Storage.LIVE.nameLowerCased().equals(mStorageId))
                || (service == TorvilioService.Restore && Storage.LIVE.nameLowerCased().equals(mStorageId)));
    }

    private boolean isValidPublicService(TorvilioService service) {
        return (service == TorvilioService.Hot
                || service == TorvilioService.Up
                || service == TorvilioService.S);
    }

    private boolean hasColorPrice() {
        for (PaidColor paidColor : PaidColor.values()) {
            String apiName = paidColor.accountKey;
            if (mPayments.containsKey(apiName)) {
                // Only the first PaidColor whose key is present decides, so a later positive cost
                // is ignored when that first cost is 0 or negative.
                return mPayments.get(apiName) > 0;
            }
        }
        return false;
    }

    private Price getColorPrice() {
        // Stays 0 when no PaidColor key exists; getMappedPrices only reaches this after
        // hasColorPrice found a positive cost under the same first-present key.
        Integer price = 0;
        for (PaidColor paidColor : PaidColor.values()) {
            String apiName = paidColor.accountKey;
            if (mPayments.containsKey(apiName)) {
                price = mPayments.get(apiName);
                break;
            }
        }
        return new Price(price);
    }
}
