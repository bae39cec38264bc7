// Stand-in for the HMF module framework's GetServiceRequest: the parcelable request that asks a
// service provider for a binder: a service id and the intent to bind with.
package com.huawei.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceRequest implements Parcelable {
    public static final Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel in) {
            int serviceId = in.readInt();
            Intent intent = in.readInt() != 0 ? Intent.CREATOR.createFromParcel(in) : null;
            return new GetServiceRequest(serviceId, intent);
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };

    private final int serviceId;
    private final Intent bindIntent;

    public GetServiceRequest(int serviceId, Intent bindIntent) {
        this.serviceId = serviceId;
        this.bindIntent = bindIntent;
    }

    public int getServiceId() {
        return serviceId;
    }

    public Intent getBindIntent() {
        return bindIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceId);
        if (bindIntent == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            bindIntent.writeToParcel(dest, flags);
        }
    }
}
