package uz.avtoelon.advert.scheduler;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.ApsPrice;

import uz.avtoelon.model.TorvilioService;

/**
 * Creates services for user to set up their schedules.
 */
class SchedulesFactory {

    /**
     * Check what schedule services are missing and creates them.
     *
     * @param advertId  advert id
     * @param schedules list of ScheduleService
     * @param apsPrice  price
     * @return list of fully prepared ServiceSchedule
     */
    List<ServiceSchedule> createSchedulers(long advertId, List<ServiceSchedule> schedules,
            ApsPrice apsPrice) {
        for (ServiceSchedule schedule : schedules) {
            setPrice(schedule, apsPrice);
        }

        List<String> servicesForCreating = getMissingServices(schedules);
        for (String name : servicesForCreating) {
            int price = 0;
            Integer cost = apsPrice.getServiceCost(name);
            if (cost != null) {
                price = cost;
            }
            // A missing Hot or Up service is added with status 0 and an empty Schedule, so it is
            // drawn as a new schedule.
            ServiceSchedule schedule = getScheduleService(advertId, name, price, 0);
            schedules.add(schedule);
        }

        // The sort runs after the additions so that the created Hot and Up entries are ordered
        // too.
        Collections.sort(schedules, getSchedulesComparator());

        return schedules;
    }

    /**
     * Compares two {@link ServiceSchedule}'s by service name.
     * Puts 'hot' to the top of the list, then 'up'; other services keep no particular order.
     *
     * @return comparator of service schedules
     */
    Comparator<ServiceSchedule> getSchedulesComparator() {
        return new Comparator<ServiceSchedule>() {
            @Override public int compare(ServiceSchedule schedule1, ServiceSchedule schedule2) {
                if (TorvilioService.Hot.accountKey.equals(schedule1.getServiceName())) {
                    return -1;
                }
                if (TorvilioService.Hot.accountKey.equals(schedule2.getServiceName())) {
                    return 1;
                }
                if (TorvilioService.Up.accountKey.equals(schedule1.getServiceName())) {
                    return -1;
                }
                if (TorvilioService.Up.accountKey.equals(schedule2.getServiceName())) {
                    return 1;
                }

                return 0;
            }
        };
    }

    private List<String> getMissingServices(List<ServiceSchedule> schedules) {
        // This is copied into a LinkedList because the Arrays.asList list is fixed-size and would
        // reject remove().
        List<String> servicesForCreating = new LinkedList<>(
                Arrays.asList(TorvilioService.Hot.accountKey, TorvilioService.Up.accountKey));
        for (ServiceSchedule schedule : schedules) {
            // remove(Object) drops the first match only. Names other than Hot or Up change
            // nothing.
            servicesForCreating.remove(schedule.getServiceName());
        }
        return servicesForCreating;
    }

    private ServiceSchedule getScheduleService(long advertId, String serviceName, int price,
            int status) {
        return new ServiceSchedule.Builder().setAdvertId(advertId)
                .setResources(serviceName)
                .setStatus(status)
                .setSchedule(new Schedule())
                .setStorage(Storage.LIVE.nameLowerCased())
                .setPrice(price)
                .build();
    }

    private void setPrice(ServiceSchedule serviceSchedule, ApsPrice apsPrice) {
        int price = 0;
        Integer cost = apsPrice.getServiceCost(serviceSchedule.getServiceName());
        if (cost != null) price = cost;
        serviceSchedule.setPrice(price);
    }
}
