/*
 * Holds one linked account: name, phone, avatar, nickname, account id and an int relationship. The
 * six fields are parceled in declaration order. equals and hashCode rest on userAccountId alone,
 * so hash-based collections treat two beans with the same id as one entry even when their other
 * fields differ.
 */
package com.quavorio.driverid.service.entities.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverIdBindUserInfoBean implements Parcelable {

     /**
      * Declaration order matches the order writeToParcel and the Parcel constructor use.
      */
     private String userName;
     private String mobilePhone;
     private String avatar;
     private String nickname;
     private String userAccountId;
     private int relationShip;

    /**
     * Leaves all Strings null and relationShip at 0 until setters are called.
     */
    public DriverIdBindUserInfoBean() {
        super();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public int getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(int relationShip) {
        this.relationShip = relationShip;
    }

    /**
     * Reads in the same order writeToParcel writes, five Strings then the int. Changing one method
     * without the other shifts values into the wrong fields.
     */
    protected DriverIdBindUserInfoBean(Parcel in) {
        userName = in.readStringNoHelper();
        mobilePhone = in.readStringNoHelper();
        avatar = in.readStringNoHelper();
        nickname = in.readStringNoHelper();
        userAccountId = in.readStringNoHelper();
        relationShip = in.readInt();
    }

    public static final Creator<DriverIdBindUserInfoBean> CREATOR = new Creator<DriverIdBindUserInfoBean>() {
        @Override
        public DriverIdBindUserInfoBean createFromParcel(Parcel in) {
            return new DriverIdBindUserInfoBean(in);
        }

        @Override
        public DriverIdBindUserInfoBean[] newArray(int size) {
            return new DriverIdBindUserInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringNoHelper(userName);
        dest.writeStringNoHelper(mobilePhone);
        dest.writeStringNoHelper(avatar);
        dest.writeStringNoHelper(nickname);
        dest.writeStringNoHelper(userAccountId);
        dest.writeInt(relationShip);
    }

    @Override
    public String toString() {
        return "userName : " + userName
                + "mobilePhone : " + mobilePhone
                + "avatar : " + avatar
                + "nickname : " + nickname
                + "userAccountId : " + userAccountId
                + "relationShip : " + relationShip;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * For example, two beans whose ids are both "a" are equal whatever their names or phones. A
     * bean with a null id equals only itself, and beans with different ids fall through to
     * Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DriverIdBindUserInfoBean other = (DriverIdBindUserInfoBean) obj;
        // A null id never matches, not even another null id, which keeps equals consistent with
        // hashCode's identity fallback.
        if (userAccountId == null) {
            return false;
        } else if (userAccountId.equals(other.getUserAccountId())) {
            return true;
        }
        // The superclass is Object, so this is an identity test; since identity was already
        // checked above, it returns false here.
        return super.equals(obj);
    }

    /**
     * Follows equals: the userAccountId's hash, or the identity hash while the id is null.
     */
    @Override
    public int hashCode() {
        return userAccountId == null ? super.hashCode() : userAccountId.hashCode();
    }
}
