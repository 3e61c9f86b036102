/*
 * Drives a screen where the user picks one of an advert's service schedules, edits its days, hours
 * and budget, and starts, stops or deletes it. Schedules come either from setData, which restores
 * a map written by getState, or from onSchedulesLoaded after start asks the view to load them
 * because none are held. mCurrentServiceSchedule is the selected entry: user callbacks change it
 * in place, and drawSchedule repaints the view from its status. Network actions share one pattern.
 * The screen is locked and progress shown, a view start method is called, and the matching result
 * callback unlocks the screen, shows a message, and either redraws or hands the exception to the
 * view.
 */
package uz.avtoelon.advert.scheduler;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.ApsPrice;

import uz.avtoelon.R;

class SchedulerPresenter implements ScheduleContract.Presenter {

    /**
     * Keys used both in the Bundle built by createBundle and in the state map that setData reads
     * and getState writes; SELECTED_SCHEDULES_KEY carries the index of the selected schedule.
     */
    static final String ADVERT_ID_KEY = "advert_id_key";
    static final String APS_PRICE_KEY = "aps_price_key";
    static final String SCHEDULES_LIST_KEY = "schedules_list_key";
    static final String SELECTED_SCHEDULES_KEY = "selected_schedule_key";
    static final String BUDGET_KEY = "budget_key";

    /**
     * Filled by setData, which must run before start, because start forwards these to the view
     * when it asks for a load.
     */
    private long mAdvertId;
    private ApsPrice mApsPrice;
    private ScheduleContract.View mView;
    /**
     * Starts empty; while it is empty, start asks the view to fetch schedules instead of drawing.
     */
    private List<ServiceSchedule> mSchedules = new ArrayList<>();
    /**
     * Selected entry, set by setCurrentSchedule or onServiceClicked; while it is null, most
     * editing callbacks return without doing anything.
     */
    private ServiceSchedule mCurrentServiceSchedule;

    SchedulerPresenter(ScheduleContract.View view) {
        mView = view;
    }

    /**
     * Prepare bundle with advert id, prices and schedules.
     * In case when {@code schedules} is null creates empty one.
     *
     * @param advertId  adverts id
     * @param apsPrice  prices
     * @param schedules list of ServiceSchedule or null
     * @return fully prepared bundle
     */
    static Bundle createBundle(long advertId, ApsPrice apsPrice, List<ServiceSchedule> schedules) {
        Bundle args = new Bundle();
        args.putLong(ADVERT_ID_KEY, advertId);
        args.putParcelable(APS_PRICE_KEY, apsPrice);
        List<ServiceSchedule> items = schedules == null ? new ArrayList<ServiceSchedule>() : schedules;
        // putParcelableArrayList takes an ArrayList, so the given list, or the empty one used for
        // null, is copied into a new ArrayList.
        args.putParcelableArrayList(SCHEDULES_LIST_KEY, new ArrayList<>(items));
        return args;
    }

    @Override
    public void start() {
        // An empty list means nothing has been loaded or restored yet, so the view fetches
        // schedules; otherwise the restored selection is redrawn without a network call.
        if (mSchedules.isEmpty()) {
            mView.toggleProgressBar(true);
            mView.startGetScheduleServices(mApsPrice, mAdvertId);
        } else {
            mView.toggleProgressBar(false);
            if (mSchedules.isEmpty()) {
                mView.toggleScheduleScreenVisibility(false);
                mView.showSnackBar(R.string.unknown_error);
            } else {
                drawSchedule(mCurrentServiceSchedule);
            }
        }
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Each key is type-checked and a missing or wrong value throws IllegalArgumentException;
        // the advert id must be boxed as a Long, so an Integer value is rejected.
        Object advertIdObj = data.get(ADVERT_ID_KEY);
        if (advertIdObj instanceof Long) {
            mAdvertId = (long) advertIdObj;
        } else {
            throw new IllegalArgumentException("You should pass advertId");
        }

        Object apsPriceObj = data.get(APS_PRICE_KEY);
        if (apsPriceObj instanceof ApsPrice) {
            mApsPrice = (ApsPrice) apsPriceObj;
        } else {
            throw new IllegalArgumentException("You should pass apsPrice");
        }

        Object schedulesObj = data.get(SCHEDULES_LIST_KEY);
        List<ServiceSchedule> schedules;
        if (schedulesObj != null && schedulesObj instanceof List) {
            schedules = (List<ServiceSchedule>) schedulesObj;
            // An empty list returns early, leaving mSchedules empty and nothing selected, so a
            // later start requests a fresh load.
            if (schedules.isEmpty()) {
                return;
            }
            // Only the first element is type-checked; the cast of the list itself is unchecked.
            if (!(schedules.get(0) instanceof ServiceSchedule)) {
                throw new IllegalArgumentException("You should pass list of schedules");
            }
        } else {
            throw new IllegalArgumentException("You should pass schedules");
        }

        mSchedules = schedules;
        // A missing key selects the first schedule, and the index must lie inside the list.
        Object selectedObj = data.get(SELECTED_SCHEDULES_KEY);
        int selectedSchedule = selectedObj instanceof Integer ? (int) selectedObj : 0;
        // For example, a stored index of 1 on a three-item list selects the second schedule, while
        // an index of 3 makes schedules.get throw.
        setCurrentSchedule(mSchedules, selectedSchedule);
    }

    @Override
    public Map<String, Object> getState() {
        Map<String, Object> data = new HashMap<>();
        data.put(ADVERT_ID_KEY, mAdvertId);
        data.put(APS_PRICE_KEY, mApsPrice);
        data.put(SCHEDULES_LIST_KEY, mSchedules);
        // The selection is saved as its position in the list, which is how setData reads it back;
        // for example, the second schedule is saved as 1.
        data.put(SELECTED_SCHEDULES_KEY, mSchedules.indexOf(mCurrentServiceSchedule));
        return data;
    }

    @Override
    public void onSchedulesLoaded(Response<List<ServiceSchedule>> data) {
        // The spinner and the screen lock set before the request are released first, whatever the
        // outcome.
        mView.toggleProgressBar(false);
        mView.toggleScheduleScreenState(false);
        if (data.isSuccess()) {
            // On success the loaded list replaces the held one and its first entry becomes
            // selected; an empty result hides the schedule screen and shows a generic error.
            mSchedules = data.result;
            if (mSchedules.isEmpty()) {
                mView.toggleScheduleScreenVisibility(false);
                mView.showSnackBar(R.string.unknown_error);
            } else {
                setCurrentSchedule(mSchedules, 0);
                drawSchedule(mCurrentServiceSchedule);
            }
        } else if (data.exception instanceof NoConnectionException) {
            // Failures, including a lost connection, are handed to the view to report.
            mView.handleException(data.exception);
        } else {
            mView.handleException(data.exception);
        }
    }

    @Override
    public void onScheduleSet(Response<Boolean> data) {
        mView.toggleProgressBar(false);
        mView.toggleScheduleScreenState(false);
        if (data.isSuccess()) {
            mView.showSnackBar(R.string.activity_schedule_started);
            // change only visible view
            if (mCurrentServiceSchedule != null) {
                // The local status is set to 1 and the view redrawn from it, instead of reloading
                // the list.
                mCurrentServiceSchedule.setScheduleStatus(1);
                drawSchedule(mCurrentServiceSchedule);
            }
        } else {
            mView.handleException(data.exception);
        }
    }

    @Override
    public void onScheduleStatusSet(Response<Boolean> data) {
        mView.toggleProgressBar(false);
        mView.toggleScheduleScreenState(false);
        if (mCurrentServiceSchedule == null) {
            return;
        }
        // onSetScheduleButtonClicked already flipped the status before sending this request, so
        // this reads the requested state. For a stop request it is false, which picks the stopped
        // message, and a failure sets the status back to 1.
        boolean isScheduleDeactivated = mCurrentServiceSchedule.isScheduleOn();
        if (data.isSuccess()) {
            mView.showSnackBar(isScheduleDeactivated ? R.string.activity_schedule_started
                    : R.string.activity_schedule_stopped);
            drawSchedule(mCurrentServiceSchedule);
        } else {
            // revert the status change made before the request
            mCurrentServiceSchedule.setScheduleStatus(isScheduleDeactivated ? 0 : 1);
            mView.handleException(data.exception);
        }
    }

    @Override
    public void onSchedulerDeleted(Response<Boolean> data) {
        mView.toggleProgressBar(false);
        mView.toggleScheduleScreenState(false);
        if (data.isSuccess()) {
            mView.showSnackBar(R.string.activity_schedule_deleted);
            // update only visible view
            if (mCurrentServiceSchedule != null) {
                // delete changes the entry in place; drawSchedule then chooses the view variant
                // from its new state.
                mCurrentServiceSchedule.delete();
                drawSchedule(mCurrentServiceSchedule);
            }
        } else {
            mView.handleException(data.exception);
        }
    }

    @Override
    public void onTimeChanged() {
        if (mCurrentServiceSchedule == null) {
            return;
        }
        // Only the time part of the selected schedule is redrawn.
        mView.drawScheduleTime(mCurrentServiceSchedule);
    }

    @Override
    public void onServiceClicked(Object object) {
        if (!(object instanceof ServiceSchedule)) {
            return;
        }
        ServiceSchedule schedule = (ServiceSchedule) object;
        // A click is taken as it is when nothing was selected, and a click on the already selected
        // entry does nothing. Otherwise every other entry in mSchedules is deselected and redrawn
        // through drawService.
        if (mCurrentServiceSchedule == null) {
            mCurrentServiceSchedule = schedule;
        } else if (mCurrentServiceSchedule.equals(schedule)) {
            return;
        }

        mCurrentServiceSchedule = schedule;
        mCurrentServiceSchedule.setSelected(true);

        for (ServiceSchedule item : mSchedules) {
            if (!mCurrentServiceSchedule.equals(item)) {
                item.setSelected(false);
                mView.drawService(item);
            }
        }

        drawSchedule(mCurrentServiceSchedule);
    }

    @Override
    public void onDayClicked(boolean isSelected, Object object) {
        if (mCurrentServiceSchedule == null) {
            return;
        }

        // Days can be edited only while the schedule is off; an active schedule just shows a hint.
        if (mCurrentServiceSchedule.isScheduleOn()) {
            mView.showSnackBar(R.string.activity_scheduler_change_settings);
        } else {
            if (!(object instanceof String)) {
                return;
            }
            String dayName = (String) object;
            // Day names that getWeekDayIndex does not know, reported as a negative index, are
            // ignored.
            if (mCurrentServiceSchedule.getSchedule().getWeekDayIndex(dayName) < 0) {
                return;
            }

            // A true isSelected removes the day; false adds it with the schedule's current hour
            // list.
            if (isSelected) {
                mCurrentServiceSchedule.getSchedule().removeDay(dayName);
            } else {
                mCurrentServiceSchedule.getSchedule().setDay(dayName,
                        mCurrentServiceSchedule.getSchedule().getHours());
            }

            drawSchedule(mCurrentServiceSchedule);
        }
    }

    @Override
    public void onFrequencySpinnerItemSelected(int position) {
        if (mCurrentServiceSchedule == null) {
            return;
        }
        if (mCurrentServiceSchedule.isScheduleOn()) {
            return;
        }

        // Positions of 10 and above are ignored, as are changes while the schedule is on.
        if (10 <= position) {
            return;
        }

        Schedule schedule = mCurrentServiceSchedule.getSchedule();
        // With no days chosen, position 0 is accepted silently, and any other position asks the
        // user to pick a day first.
        if (schedule.getItems().isEmpty()) {
            // empty item is selected
            if (position == 0) {
                return;
            }
            mView.showSnackBar(R.string.activity_schedule_choose_day);
            return;
        }

        // processHours reports whether it changed the hours; only then is the screen redrawn.
        boolean isHourAdded = schedule.processHours(position);
        if (!isHourAdded) {
            return;
        }
        drawSchedule(mCurrentServiceSchedule);
    }

    @Override
    public void onTimeClicked(Object object) {
        if (!(object instanceof ScheduleHour)) {
            return;
        }
        ScheduleHour scheduleHour = (ScheduleHour) object;
        mView.openTimeDialog(scheduleHour);
    }

    /**
     * Change use budget status and process it if need
     *
     * @param isChecked flag
     */
    @Override
    public void onUseBudgetClicked(boolean isChecked) {
        if (mCurrentServiceSchedule == null) {
            return;
        }
        // Toggling the budget switch clears any budget error shown earlier.
        mCurrentServiceSchedule.setUseBudget(isChecked);
        mView.hideBudgetError();
        drawSchedule(mCurrentServiceSchedule);
    }

    @Override
    public void onSetScheduleButtonClicked() {
        if (mCurrentServiceSchedule == null) {
            return;
        }

        // A schedule with no days can neither be started nor stopped.
        if (mCurrentServiceSchedule.isEmptyDays()) {
            mView.showSnackBar(R.string.activity_schedule_choose_day);
            return;
        }

        // The screen is locked before either request. On the stop path the status is set to 0
        // first, so onScheduleStatusSet sees the requested state; a failed validation unlocks the
        // screen again before returning.
        mView.toggleScheduleScreenState(true);
        if (mCurrentServiceSchedule.isScheduleOn()) {
            mCurrentServiceSchedule.setScheduleStatus(0);
            mView.startSetScheduleStatus(mCurrentServiceSchedule);
        } else {
            if (!validateSchedule(mCurrentServiceSchedule)) {
                mView.toggleScheduleScreenState(false);
                return;
            }
            mView.startSetSchedule(mCurrentServiceSchedule);
        }
        // Progress is shown only once a request has been sent, because a failed validation returns
        // earlier.
        mView.toggleProgressBar(true);
    }

    @Override
    public void onScheduleDeleteClicked() {
        if (mCurrentServiceSchedule == null) {
            return;
        }

        mView.toggleScheduleScreenState(true);
        // An active schedule cannot be deleted, so the lock taken just above is released right
        // after the hint.
        if (mCurrentServiceSchedule.isScheduleOn()) {
            // schedule should be inactive
            mView.showSnackBar(R.string.activity_scheduler_change_settings);
            mView.toggleScheduleScreenState(false);
        } else {
            // start deleting
            mView.toggleProgressBar(true);
            mView.startDeleteScheduler(mCurrentServiceSchedule);
        }
    }

    @Override
    public void onScheduleDeleteConfirmClicked() {
        if (mCurrentServiceSchedule == null) {
            return;
        }
        // Unlike onScheduleDeleteClicked, this path neither checks whether the schedule is active
        // nor locks the screen.
        mView.toggleProgressBar(true);
        mView.startDeleteScheduler(mCurrentServiceSchedule);
    }

    @Override
    public void onBalanceHistoryClicked() {
        mView.openHistoryBalance();
    }

    @Override
    public void onBudgetPriceChanged(String unformattedBudget) {
        try {
            // Text that is not a plain integer, such as an empty field, is ignored and leaves the
            // stored budget unchanged.
            validateBudget(Integer.parseInt(unformattedBudget));
        } catch (NumberFormatException exception) {
            // do nothing
        }
    }

    @Override
    public void onMenuCreated() {
        if (mCurrentServiceSchedule == null) {
            return;
        }

        // Same three-way rule as drawSchedule: delete is offered only for a schedule that is off
        // and is either suspended or has days.
        boolean isSuspended = mCurrentServiceSchedule.isSuspended();
        boolean isScheduleOn = mCurrentServiceSchedule.isScheduleOn();
        boolean emptyDays = mCurrentServiceSchedule.isEmptyDays();

        if (isScheduleOn) {
            mView.toggleDeleteScheduler(false);
        } else if (!isSuspended && emptyDays) {
            mView.toggleDeleteScheduler(false);
        } else {
            mView.toggleDeleteScheduler(true);
        }
    }

    /**
     * Check budget if don't - show error
     *
     * @param budget amount of money
     */
    private void validateBudget(int budget) {
        if (mCurrentServiceSchedule == null) {
            return;
        }

        // The budget is stored even when it is too low, and 0 means no budget and hides the error.
        // With a price of 50, a budget of 30 shows the error with 50, and 60 hides it.
        mCurrentServiceSchedule.setBudget(budget);
        if (budget == 0) {
            mView.hideBudgetError();
            return;
        }

        int requiredSum = mCurrentServiceSchedule.getPrice();
        if (budget < requiredSum) {
            mView.showBudgetError(requiredSum);
        } else {
            mView.hideBudgetError();
        }
    }

    private void drawSchedule(ServiceSchedule schedule) {
        if (schedule == null) {
            return;
        }

        boolean isSuspended = schedule.isSuspended();
        boolean isScheduleOn = schedule.isScheduleOn();
        boolean emptyDays = schedule.isEmptyDays();

        if (isScheduleOn) { // is active
            mView.drawActiveSchedule(schedule);
            mView.toggleDeleteScheduler(false);
        } else if (!isSuspended && emptyDays) { // newbie
            mView.drawNoSchedule(schedule);
            mView.toggleDeleteScheduler(false);
        } else { // suspended
            mView.drawStoppedSchedule(schedule);
            // The budget is narrowed to int for display, and only the stopped variant shows it.
            int budget = (int) schedule.getBudget();
            mView.showBudget(budget);
            mView.toggleDeleteScheduler(true);
        }
    }

    private boolean validateSchedule(ServiceSchedule serviceSchedule) {
        // Both checks run even when the first one fails, so budget and day errors can appear
        // together.
        boolean isBudgetValid = true;
        boolean isDaysValid = true;

        // if switch on - then validate
        if (serviceSchedule.isUseBudget()) {
            // The budget is compared with the price only when the budget switch is on.
            int requiredSum = serviceSchedule.getPrice();
            if (serviceSchedule.getBudget() < requiredSum) {
                isBudgetValid = false;
                mView.showBudgetError(requiredSum);
            }
        }

        if (serviceSchedule.isEmptyDays()) {
            isDaysValid = false;
            mView.showSnackBar(R.string.activity_schedule_choose_day);
        }

        // Duplicate hours are dropped as a side effect and the schedule redrawn, but duplicates
        // alone never fail validation.
        List<ScheduleHour> hours = serviceSchedule.getSchedule().getHours();
        List<ScheduleHour> newHours = removeDuplicates(hours);
        if (hours.size() != newHours.size()) {
            serviceSchedule.getSchedule().setHours(newHours);
            drawSchedule(serviceSchedule);
        }
        return isBudgetValid && isDaysValid;
    }

    private List<ScheduleHour> removeDuplicates(List<ScheduleHour> hours) {
        // Keeps the first occurrence of each hour in its original order, comparing with
        // ScheduleHour.equals.
        List<ScheduleHour> newHours = new ArrayList<>();
        for (ScheduleHour scheduleHour : hours) {
            if (!newHours.contains(scheduleHour)) {
                newHours.add(scheduleHour);
            }
        }
        return newHours;
    }

    private void setCurrentSchedule(List<ServiceSchedule> schedules, int index) {
        // Every entry is redrawn through drawService after the chosen one is marked; the selected
        // flags of the others are left unchanged.
        mCurrentServiceSchedule = schedules.get(index);
        mCurrentServiceSchedule.setSelected(true);
        for (ServiceSchedule schedule : schedules) {
            mView.drawService(schedule);
        }
    }
}
