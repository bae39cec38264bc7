/*
 * Parcelable state for rate-limiting forced fetches: a pending flag plus a count of requests
 * within a one-day window. requestForceFetch sets the flag and counts the request.
 * isForceFetchAllowed opens a new window after a day and allows fetching while at most five
 * requests were counted. clearForceFetch drops the flag once the fetch is made.
 */
package com.huawei.agconnect.appmessaging.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.agconnect.appmessaging.internal.util.TimeUtil;
import com.huawei.agconnect.common.api.Logger;

public class TestDevice implements Parcelable {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;


    public int count;
    public long lastFetchTime;
    public boolean forceFetch;

    public TestDevice() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them; both must change together.
     */
    public TestDevice(Parcel parcel) {
        count = parcel.readInt();
        lastFetchTime = parcel.readLong();
        forceFetch = parcel.readByte() != 0;
    }

    public static final Creator<TestDevice> CREATOR = new Creator<TestDevice>() {
        @Override public TestDevice createFromParcel(Parcel parcel) {
            return new TestDevice(parcel);
        }

        @Override public TestDevice[] newArray(int i) {
            return new TestDevice[i];
        }
    };

    public boolean isForceFetchAllowed() {
        if (!forceFetch) {
            return false;
        }

        // the request counter is reset once a day has passed
        long currentTime = TimeUtil.currentTime();
        // Example: with count 6 and a window started 25 hours ago, the count resets to 0 and the
        // pending fetch is allowed again.
        if (lastFetchTime + ONE_DAY < currentTime) {
            lastFetchTime = currentTime;
            count = 0;
        }

        return forceFetch && count <= 5;
    }

    public boolean requestForceFetch() {
        // A request while one is still pending returns false and is not counted. Example: the
        // sixth counted request within a day logs a warning, and isForceFetchAllowed then returns
        // false.
        if (!forceFetch) {
            forceFetch = true;
            // The first request of a window stamps its start time.
            if (count == 0) {
                lastFetchTime = TimeUtil.currentTime();
            }
            count++;

            if (count > 5) {
                Logger.w("ForceFetch",
                        "The number of method calls exceeds the maximum limit");
            } else {
                Logger.i("ForceFetch",
                        "count is " + count + ", please add AAID in agc website");
            }

            return true;
        }

        return false;
    }

    public boolean clearForceFetch() {
        if (!forceFetch) {
            return false;
        }

        forceFetch = false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(count);
        parcel.writeLong(lastFetchTime);
        parcel.writeByte((byte) (forceFetch ? 1 : 0));
    }
}
