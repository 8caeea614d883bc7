/*
 * Holds one user attribute as a code/value pair, tied to a user id and a database row id, and
 * carries it between processes as a Parcelable. The constructor and writeToParcel share the layout
 * int, string, string, long, and CREATOR turns a parcel back into an instance.
 */
package com.quavorio.driverid.service.entities.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：用户属性对象
 */
public class UserAttributeBean implements Parcelable {

    /**
     * 用户id
     */
    private int userSid;
    /**
     * 属性名代码
     */
    private String attributeCode;
    /**
     * 属性值
     */
    private String attributeValue;
    /**
     * 数据库id
     */
    private long sid;

    /**
     * userSid is an int while sid is a long, so each takes a different parcel slot width.
     */
    public int getUserSid() {
        return userSid;
    }

    public void setUserSid(int userSid) {
        this.userSid = userSid;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public UserAttributeBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: userSid, attributeCode, attributeValue, sid.
     * Swapping any pair would misread everything after it.
     */
    protected UserAttributeBean(Parcel in) {
        this.userSid = in.readInt();
        this.attributeCode = in.readStringNoHelper();
        this.attributeValue = in.readStringNoHelper();
        this.sid = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; a field added here must also be read there at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userSid);
        dest.writeStringNoHelper(this.attributeCode);
        dest.writeStringNoHelper(this.attributeValue);
        dest.writeLong(this.sid);
    }

    public static final Parcelable.Creator<UserAttributeBean> CREATOR = new Parcelable.Creator<UserAttributeBean>() {
        @Override
        public UserAttributeBean createFromParcel(Parcel source) {
            return new UserAttributeBean(source);
        }

        @Override
        public UserAttributeBean[] newArray(int size) {
            return new UserAttributeBean[size];
        }
    };
}
