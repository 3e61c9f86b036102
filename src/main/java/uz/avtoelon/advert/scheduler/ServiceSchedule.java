/*
 * Holds one advert's schedule for one named service: on/off status, budget and amount spent,
 * suspension code and reason, timing in a Schedule, and the icons and texts the UI shows for it.
 * Instances are built through Builder, whose setResources derives the icons, title and start-date
 * text from the service name. They move between components as a Parcelable, so writeToParcel and
 * the Parcel constructor must keep the same field order. Two instances are equal when advert id
 * and service name match. Status, budget and selection are changed in place, and delete resets the
 * schedule settings while keeping that identity.
 */
package uz.avtoelon.advert.scheduler;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

import uz.avtoelon.R;
import uz.avtoelon.model.TorvilioService;

public class ServiceSchedule implements Parcelable {
    public static final String USE_BUDGET = "useBudget";
    public static final String STATUS = "status";
    public static final String ADVERT_ID = "advertId";
    public static final String BUDGET = "budget";
    public static final String BUDGET_SPENT = "budgetSpent";
    public static final String STORAGE_ID = "storageId";
    public static final String SERVICE = "service";
    public static final String SUSPEND_REASON = "suspendReason";
    public static final String SUSPEND_STATUS = "suspendStatus";
    public static final String CREATED_AT = "createdAt";
    public static final String SUSPENDED_AT = "suspendedAt";
    public static final String SCHEDULE = "schedule";
    public static final String SCHEDULES = "schedules";

    public static final Creator<ServiceSchedule> CREATOR = new Creator<ServiceSchedule>() {
        @Override
        public ServiceSchedule createFromParcel(Parcel source) {
            return new ServiceSchedule(source);
        }

        @Override
        public ServiceSchedule[] newArray(int size) {
            return new ServiceSchedule[size];
        }
    };

    /**
     * Source retention means only lint checks that OFF or ON is passed where Status is expected;
     * nothing is enforced at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OFF, ON})
    public @interface Status {
    }

    /**
     * Lint-only set of the suspension codes that getSuspendDescription maps to text;
     * SUSPEND_UNKNOWN is kept outside it and means not suspended.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SUSPEND_SUCCESS, SUSPEND_CONSTRAINT, SUSPEND_EXCEPTION, SUSPEND_ERROR,
            SUSPEND_BUDGET_LIMIT, SUSPEND_INSUFFICIENT_FUNDS})
    @interface SuspendStatus {
    }

    /**
     * Sentinel for no suspension; isSuspended compares against it, and the Builder's default of -1
     * equals it.
     */
    static final int SUSPEND_UNKNOWN = -1;
    static final int OFF = 0;
    static final int ON = 1;
    static final int MAX_TIMES = 10;

    /**
     * Codes 1 to 6 as held in mSuspendStatus; each selects its own message in
     * getSuspendDescription, and any other value falls to the unknown message.
     */
    private static final int SUSPEND_SUCCESS = 1;
    private static final int SUSPEND_CONSTRAINT = 2;
    private static final int SUSPEND_EXCEPTION = 3;
    private static final int SUSPEND_ERROR = 4;
    private static final int SUSPEND_BUDGET_LIMIT = 5;
    private static final int SUSPEND_INSUFFICIENT_FUNDS = 6;

    private @Status
    int mStatus = OFF;
    private @SuspendStatus int mSuspendStatus = SUSPEND_UNKNOWN;

    /**
     * Flat list of (state attribute, drawable) pairs; the default two zeros carry no drawable
     * until setResources replaces the list for a known service.
     */
    private int[] mDrawableStates = new int[]{0, 0};

    private boolean mUseBudget;
    private long mAdvertId;
    private long mBudget;
    private long mBudgetSpent;
    private String mStorage;
    private String mServiceName;
    private String mSuspendReason;
    private @StringRes
    int mServiceNameRes;
    private Date mCreatedAt;
    private Date mSuspendedAt;
    private Schedule mSchedule;
    private int mSuccessText;
    /**
     * The Builder never sets this, so it starts false and changes only through setSelected or a
     * Parcel restore.
     */
    private boolean mIsSelected;
    private int mPrice;


    /**
     * Copies every Builder value except selection, which stays false; the array and Dates are
     * shared references, not copies.
     */
    private ServiceSchedule(Builder builder) {
        mDrawableStates = builder.getDrawableStates();
        mUseBudget = builder.isUseBudget();
        mStatus = builder.getStatus();
        mAdvertId = builder.getAdvertId();
        mBudget = builder.getBudget();
        mBudgetSpent = builder.getBudgetSpent();
        mStorage = builder.getStorage();
        mServiceName = builder.getServiceName();
        mServiceNameRes = builder.getServiceNameRes();
        mSuspendReason = builder.getSuspendReason();
        mSuspendStatus = builder.getSuspendStatus();
        mPrice = builder.getPrice();
        mSchedule = builder.getSchedule();
        mCreatedAt = builder.getCreatedAt();
        mSuspendedAt = builder.getSuspendedAt();
        mSuccessText = builder.getSuccessText();
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(mDrawableStates);
        dest.writeByte((byte) (mUseBudget ? 1 : 0));
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeInt(mStatus);
        dest.writeInt(mPrice);
        dest.writeInt(mServiceNameRes);
        dest.writeString(mServiceName);
        dest.writeInt(mSuccessText);
        dest.writeLong(mAdvertId);
        dest.writeLong(mBudget);
        dest.writeLong(mBudgetSpent);
        dest.writeString(mStorage);
        dest.writeString(mSuspendReason);
        dest.writeInt(mSuspendStatus);
        dest.writeParcelable(mSchedule, flags);
        dest.writeLong(mCreatedAt == null ? 0 : mCreatedAt.getTime());
        dest.writeLong(mSuspendedAt == null ? 0 : mSuspendedAt.getTime());
    }

    /**
     * Mirrors writeToParcel step for step; a date written as 0 comes back as Date(0), not null.
     */
    private ServiceSchedule(Parcel source) {
        // the written array may be longer than the default one (hot/up services use four entries)
        mDrawableStates = source.createIntArray();
        mUseBudget = source.readByte() != 0;
        mIsSelected = source.readByte() != 0;
        mStatus = source.readInt();
        mPrice = source.readInt();
        mServiceNameRes = source.readInt();
        mServiceName = source.readString();
        mSuccessText = source.readInt();
        mAdvertId = source.readLong();
        mBudget = source.readLong();
        mBudgetSpent = source.readLong();
        mStorage = source.readString();
        mSuspendReason = source.readString();
        mSuspendStatus = source.readInt();
        // Schedule's own class loader lets the Parcel instantiate the nested Parcelable.
        mSchedule = source.readParcelable(Schedule.class.getClassLoader());
        mCreatedAt = new Date(source.readLong());
        mSuspendedAt = new Date(source.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (super.equals(o)) return true;
        if (!(o instanceof ServiceSchedule)) return false;
        ServiceSchedule that = (ServiceSchedule) o;
        return  (mAdvertId == that.getAdvertId() && mServiceName.equals(that.getServiceName())
        );
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = mAdvertId;
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mServiceName.hashCode() ^ (mServiceName.hashCode() >>> 32));
        return result;
    }

    public @Status
    int getStatus() {
        return mStatus;
    }

    @SuspendStatus
    int getSuspendStatus() {
        return mSuspendStatus;
    }

    int[] getDrawableStates() {
        return mDrawableStates;
    }

    public long getAdvertId() {
        return mAdvertId;
    }

    public long getBudget() {
        return mBudget;
    }

    long getBudgetSpent() {
        return mBudgetSpent;
    }

    public int getPrice() {
        return mPrice;
    }

    public boolean isUseBudget() {
        return mUseBudget;
    }

    public String getStorage() {
        return mStorage;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public @StringRes
    int getServiceNameRes() {
        return mServiceNameRes;
    }

    int getSuccessText() {
        return mSuccessText;
    }

    String getSuspendReason() {
        return mSuspendReason;
    }

    @StringRes
    int getSuspendDescription() {
        switch (mSuspendStatus) {
            case SUSPEND_SUCCESS:
                return R.string.activity_scheduler_suspended_reason_success;
            case SUSPEND_CONSTRAINT:
                return R.string.activity_scheduler_suspended_reason_constraint;
            case SUSPEND_EXCEPTION:
                return R.string.activity_scheduler_suspended_reason_exception;
            case SUSPEND_ERROR:
                return R.string.activity_scheduler_suspended_reason_error;
            case SUSPEND_BUDGET_LIMIT:
                return R.string.activity_scheduler_suspended_reason_budget_limit;
            case SUSPEND_INSUFFICIENT_FUNDS:
                return R.string.activity_scheduler_suspended_reason_insufficient_funds;
            case SUSPEND_UNKNOWN:
            default:
                return R.string.activity_scheduler_suspended_reason_unknown;
        }
    }

    Date getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Delegates to the Schedule with the caller's calendar, so mSchedule must have been set.
     */
    Date getNearestStartDate(Calendar calendar) {
        return mSchedule.getNearestStartDate(calendar);
    }

    Date getSuspendedAt() {
        return mSuspendedAt;
    }

    public Schedule getSchedule() {
        return mSchedule;
    }

    /**
     * True when the Schedule has no day items; needs a non-null Schedule.
     */
    public boolean isEmptyDays() {
        return mSchedule.getItems().isEmpty();
    }

    boolean isScheduleOn() {
        return mStatus == ON;
    }

    public void setScheduleStatus(@Status int scheduleStatus) {
        mStatus = scheduleStatus;
    }

    public void setUseBudget(boolean useBudget) {
        mUseBudget = useBudget;
    }

    /**
     * Any code other than -1 counts as suspended, including SUSPEND_SUCCESS and codes outside the
     * known set.
     */
    boolean isSuspended() {
        return mSuspendStatus != SUSPEND_UNKNOWN;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setBudget(long budget) {
        mBudget = budget;
    }


    /**
     * Resets status to OFF, replaces the Schedule with a new one and turns the budget off at 0;
     * advertId and serviceName stay, so equals still matches the same entry. Suspension data and
     * budgetSpent are left unchanged.
     */
    public void delete() {
        mStatus = OFF;
        mSchedule = new Schedule();
        mUseBudget = false;
        mBudget = 0;
    }

    /**
     * Collects values before build; its getters are package-private, so only same-package code
     * such as the ServiceSchedule constructor reads them back.
     */
    public static class Builder {
        private boolean mUseBudget;
        private @Status
        int mStatus;
        private long mAdvertId;
        private long mBudget;
        private long mBudgetSpent;
        private String mStorage;
        private String mServiceName;
        private String mSuspendReason;
        /**
         * Starts at -1, the unknown sentinel, so a built schedule reports not suspended unless
         * setSuspendStatus is called.
         */
        private int mSuspendStatus = -1;
        private Date mCreatedAt;
        private Date mSuspendedAt;
        private Schedule mSchedule;
        private @StringRes
        int mServiceNameRes;
        private int mSuccessText;
        private int mPrice;

        /**
         * Two zeros, like the outer default, until setResources runs.
         */
        private int[] mDrawableStates = new int[2];

        public Builder() {

        }

        public ServiceSchedule build() {
            return new ServiceSchedule(this);
        }

        public Builder setUseBudget(boolean useBudget) {
            mUseBudget = useBudget;
            return this;
        }

        public Builder setStatus(@Status int status) {
            mStatus = status;
            return this;
        }

        public Builder setAdvertId(long advertId) {
            mAdvertId = advertId;
            return this;
        }

        public Builder setBudget(long budget) {
            mBudget = budget;
            return this;
        }

        public Builder setBudgetSpent(long budgetSpent) {
            mBudgetSpent = budgetSpent;
            return this;
        }

        public Builder setStorage(String storage) {
            mStorage = storage;
            return this;
        }

        /**
         * Sets the name and derives icons, title and start-date text from it. Hot and Up each get
         * four entries: state_selected then the enabled icon, the negated state then the disabled
         * icon. Any other name resets to two zeros and 0 resources. Because these fields are only
         * written here, it can be called before or after the other setters.
         */
        public Builder setResources(String name) {
            mServiceName = name;
            if (TorvilioService.Hot.accountKey.equals(name)) {
                mDrawableStates = new int[]{android.R.attr.state_selected,
                        R.drawable.ic_scheduler_hot_enabled,
                        -android.R.attr.state_selected,
                        R.drawable.ic_scheduler_hot_disabled
                };
                mServiceNameRes = TorvilioService.Hot.titleRes;
                mSuccessText = R.string.activity_scheduler_start_date_hot_fmt;
            } else if (TorvilioService.Up.accountKey.equals(name)) {
                mDrawableStates = new int[]{android.R.attr.state_selected,
                        R.drawable.ic_scheduler_up_enabled,
                        -android.R.attr.state_selected,
                        R.drawable.ic_scheduler_up_disabled
                };
                mServiceNameRes = TorvilioService.Up.titleRes;
                mSuccessText = R.string.activity_scheduler_start_date_up_fmt;
            } else {
                mDrawableStates = new int[]{0, 0};
                mServiceNameRes = 0;
                mSuccessText = 0;
            }
            return this;
        }

        public Builder setSuspendReason(String suspendReason) {
            mSuspendReason = suspendReason;
            return this;
        }

        /**
         * Accepts any int; codes outside the SuspendStatus set are stored as given and later read
         * as suspended with the unknown message.
         */
        public Builder setSuspendStatus(int suspendStatus) {
            mSuspendStatus = suspendStatus;
            return this;
        }

        public Builder setCreatedAt(Date createdAt) {
            mCreatedAt = createdAt;
            return this;
        }

        public Builder setSuspendedAt(Date suspendedAt) {
            mSuspendedAt = suspendedAt;
            return this;
        }

        public Builder setSchedule(Schedule schedule) {
            mSchedule = schedule;
            return this;
        }

        public Builder setPrice(int price) {
            mPrice = price;
            return this;
        }

        boolean isUseBudget() {
            return mUseBudget;
        }

        @Status
        int getStatus() {
            return mStatus;
        }

        long getAdvertId() {
            return mAdvertId;
        }

        long getBudget() {
            return mBudget;
        }

        long getBudgetSpent() {
            return mBudgetSpent;
        }

        String getStorage() {
            return mStorage;
        }

        String getServiceName() {
            return mServiceName;
        }

        String getSuspendReason() {
            return mSuspendReason;
        }

        @SuspendStatus
        int getSuspendStatus() {
            return mSuspendStatus;
        }

        Date getCreatedAt() {
            return mCreatedAt;
        }

        Date getSuspendedAt() {
            return mSuspendedAt;
        }

        Schedule getSchedule() {
            return mSchedule;
        }

        int[] getDrawableStates() {
            return mDrawableStates;
        }

        int getSuccessText() {
            return mSuccessText;
        }

        int getServiceNameRes() {
            return mServiceNameRes;
        }

        int getPrice() {
            return mPrice;
        }
    }

}
