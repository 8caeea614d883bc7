package com.quavorio.driverid.service;

import android.os.Parcel;

import com.quavorio.driverid.service.entities.bean.DriverIDVehicleInfoBean;

/**
 * The car info onGetCarInfo carries: the vehicle record of DriverIDVehicleInfoBean, same fields and wire layout.
 */
public class DriverIDCarInfo extends DriverIDVehicleInfoBean {

    protected DriverIDCarInfo(Parcel in) {
        super(in);
    }

    public static final Creator<DriverIDCarInfo> CREATOR = new Creator<DriverIDCarInfo>() {
        @Override
        public DriverIDCarInfo createFromParcel(Parcel in) {
            return new DriverIDCarInfo(in);
        }

        @Override
        public DriverIDCarInfo[] newArray(int size) {
            return new DriverIDCarInfo[size];
        }
    };
}
