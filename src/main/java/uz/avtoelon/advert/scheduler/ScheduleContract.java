package uz.avtoelon.advert.scheduler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;
import java.util.Map;

import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.ApsPrice;

/**
 * Screen contract for the schedule feature. View draws state and starts requests; Presenter reacts
 * to user input and to request results.
 */
public interface ScheduleContract {
    /**
     * Implemented by the screen. The two handleException overloads are chosen by static type, so a
     * NoConnectionException held in an Exception variable reaches the general one.
     */
    interface View {
        /**
         * show message on snack bar
         *
         * @param resource - resource id
         */
        void showSnackBar(@StringRes int resource);

        /**
         * show progress bar
         *
         * @param isLoading - boolean
         */
        void toggleProgressBar(boolean isLoading);

        /**
         * show/hide schedule screen
         */
        void toggleScheduleScreenVisibility(boolean visiblity);

        /**
         *  rising exception
         *
         * @param e - Exception
         */
        void handleException(@NonNull Exception e);

        /**
         * rising NoConnectionException exception
         *
         * @param e -  NoConnectionException
         */
        void handleException(@NonNull NoConnectionException e);

        /**
         * switch on/off delete scheduler
         */
        void toggleDeleteScheduler(boolean enable);

        /**
         * @param serviceSchedule - ServiceSchedule
         */
        void startSetSchedule(@NonNull ServiceSchedule serviceSchedule);

        /**
         * @param serviceSchedule - ServiceSchedule
         */
        void startDeleteScheduler(@NonNull ServiceSchedule serviceSchedule);

        /**
         * lock/unlock scheduler
         *
         * @param enable - boolean
         */
        void toggleScheduleScreenState(boolean enable);

        /**
         * Show user`s budget on Budget view
         *
         * @param budget - int
         */
        void showBudget(int budget);

        /**
         * Open time dialog with current hour
         *
         * @param hour - ScheduleHour
         */
        void openTimeDialog(@NonNull ScheduleHour hour);

        /**
         * Draw No Schedule from passed service
         *
         * @param service - ServiceSchedule
         */
        void drawNoSchedule(@NonNull ServiceSchedule service);

        /**
         * Draw Stopped Schedule from passed service
         *
         * @param service - ServiceSchedule
         */
        void drawStoppedSchedule(@NonNull ServiceSchedule service);

        /**
         * Draw Active Schedule from passed service
         *
         * @param service - ServiceSchedule
         */
        void drawActiveSchedule(@NonNull ServiceSchedule service);

        /**
         * Draw schedule time
         *
         * @param service - ServiceSchedule
         */
        void drawScheduleTime(@NonNull ServiceSchedule service);

        /**
         * Draw schedule services
         *
         * @param schedule - ServiceSchedule
         */
        void drawService(@NonNull ServiceSchedule schedule);

        /**
         * Delete schedule dialog
         */
        void showDeleteDialog();

        /**
         * Open balance history page
         */
        void openHistoryBalance();

        /**
         * Show error messages near budget view for wrong entered budget price
         *
         * @param messageResource - int
         */
        void showBudgetError(@StringRes int messageResource);

        /**
         * Hide incorrect budget messages
         */
        void hideBudgetError();

        /**
         * Request get schedule services
         *
         * @param apsPrice  - APS price
         * @param advertId  - long
         */
        void startGetScheduleServices(@Nullable ApsPrice apsPrice, long advertId);

        /**
         * Request switching schedule state
         *
         * @param serviceSchedule - ServiceSchedule
         */
        void startSetScheduleStatus(@NonNull ServiceSchedule serviceSchedule);
    }

    /**
     * Receives user actions and request results from the screen.
     */
    interface Presenter {

        void start();

        void onMenuCreated();

        void onScheduleDeleteClicked();

        void onServiceClicked(Object tag);

        void onTimeClicked(Object tag);

        void onTimeChanged();

        void onDayClicked(boolean selected, Object tag);

        void onSetScheduleButtonClicked();

        void onUseBudgetClicked(boolean isChecked);

        void onBalanceHistoryClicked();

        void onBudgetPriceChanged(String price);

        void onFrequencySpinnerItemSelected(int position);

        void onScheduleDeleteConfirmClicked();

        void onScheduleSet(@NonNull Response<Boolean> response);

        /**
         * Load failures arrive through this same callback, carried inside the Response.
         */
        void onSchedulesLoaded(@NonNull Response<List<ServiceSchedule>> serviceSchedules);

        /**
         * Receives what DeleteScheduleLoader delivers, including its errors, which come wrapped
         * rather than thrown.
         */
        void onSchedulerDeleted(@NonNull Response<Boolean> response);

        /**
         * State is a String-keyed map of untyped values.
         */
        void setData(Map<String, Object> data);

        Map<String, Object> getState();

        void onScheduleStatusSet(@NonNull Response<Boolean> response);
    }
}
