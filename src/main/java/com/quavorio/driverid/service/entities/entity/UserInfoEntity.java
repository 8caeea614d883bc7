/*
 * Groups a user's account, attribute list and profile into one Parcelable for passing between
 * processes. The account and profile are written as nested parcelables, with their class names,
 * while the attributes go as a typed list rebuilt through UserAttributeBean.CREATOR. The read
 * order in the constructor mirrors writeToParcel.
 */
package com.quavorio.driverid.service.entities.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavorio.driverid.service.DriverIDUserInfo;
import com.quavorio.driverid.service.entities.bean.UserAccountBean;
import com.quavorio.driverid.service.entities.bean.UserAttributeBean;

import java.util.List;

public class UserInfoEntity implements Parcelable {

    /**
     * 用户账户
     */
    private UserAccountBean userAccount;

    /**
     * 用户属性
     */
    private List<UserAttributeBean> userAtribute;
    /**
     * 用户资料
     */
    private DriverIDUserInfo userProfile;

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountBean userAccount) {
        this.userAccount = userAccount;
    }

    public List<UserAttributeBean> getUserAtribute() {
        return userAtribute;
    }

    public void setUserAtribute(List<UserAttributeBean> userAtribute) {
        this.userAtribute = userAtribute;
    }

    public DriverIDUserInfo getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(DriverIDUserInfo userProfile) {
        this.userProfile = userProfile;
    }

    public UserInfoEntity() {
    }

    /**
     * readParcelable needs a class loader that can find the nested class; each type's own loader
     * is used. A null written by writeParcelable reads back as null.
     */
    protected UserInfoEntity(Parcel in) {
        this.userAccount = in.readParcelable(UserAccountBean.class.getClassLoader());
        // The attribute list comes back as a new ArrayList, or null if a null list was written.
        this.userAtribute = in.createTypedArrayList(UserAttributeBean.CREATOR);
        this.userProfile = in.readParcelable(DriverIDUserInfo.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is account, attribute list, profile; the constructor reads them in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userAccount, flags);
        dest.writeTypedList(this.userAtribute);
        dest.writeParcelable(this.userProfile, flags);
    }

    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };
}
