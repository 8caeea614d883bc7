/*
 * Carries the list of users bound to a driver id, a count and a car-owner flag between processes
 * as a Parcelable. The list is written as a typed list of DriverIdBindUserInfoBean, whose own
 * CREATOR rebuilds each element on read, followed by the count and the flag packed into a byte.
 */
package com.quavorio.driverid.service.entities.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavorio.driverid.service.entities.bean.DriverIdBindUserInfoBean;

import java.util.List;

public class DriverIdBindUserEntity implements Parcelable {
    static final String TAG = "DriverIdBindUserEntity";

    private List<DriverIdBindUserInfoBean> userInfos;
    private int count;
    private boolean carOwner;

    public List<DriverIdBindUserInfoBean> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<DriverIdBindUserInfoBean> userInfos) {
        this.userInfos = userInfos;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is stored on its own; nothing here sets it from userInfos.size().
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCarOwner() {
        return carOwner;
    }

    public void setCarOwner(boolean carOwner) {
        this.carOwner = carOwner;
    }

    public DriverIdBindUserEntity() {
    }

    /**
     * A null list written by writeTypedList comes back as null rather than an empty list, so
     * readers of getUserInfos must handle null.
     */
    protected DriverIdBindUserEntity(Parcel in) {
        this.userInfos = in.createTypedArrayList(DriverIdBindUserInfoBean.CREATOR);
        this.count = in.readInt();
        // The flag travels as a byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        this.carOwner = in.readByte() != 0;
    }

    public static final Creator<DriverIdBindUserEntity> CREATOR = new Creator<DriverIdBindUserEntity>() {
        @Override
        public DriverIdBindUserEntity createFromParcel(Parcel source) {
            return new DriverIdBindUserEntity(source);
        }

        @Override
        public DriverIdBindUserEntity[] newArray(int size) {
            return new DriverIdBindUserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.userInfos);
        dest.writeInt(this.count);
        dest.writeByte(this.carOwner ? (byte) 1 : (byte) 0);
    }

}
