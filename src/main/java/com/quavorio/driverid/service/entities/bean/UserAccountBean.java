/*
 * Holds one user account record (account id, status, project id, type, secret key and database row
 * id) and carries it between processes as a Parcelable. writeToParcel and the Parcel constructor
 * handle the six fields in one fixed order, and CREATOR rebuilds instances from that layout, so a
 * new field must go at the same position in both.
 */
package com.quavorio.driverid.service.entities.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：用户账号信息
 */
public class UserAccountBean implements Parcelable {
    /**
     * 第三方用户的openid
     */
    private String accountId;
    /**
     * 用户状态
     */
    private int accountStatus;
    /**
     * 项目Id
     */
    private String projectId;
    /**
     * 用户类型
     */
    private int accountType;

    /**
     * 密钥
     */
    private String secretKey;
    /**
     * 数据库id
     */
    private long sid;


    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public UserAccountBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: string, int, string,
     * int, string, long. Reading out of order would shift every later value, for example taking
     * the status int from where the project id string was written.
     */
    protected UserAccountBean(Parcel in) {
        this.accountId = in.readStringNoHelper();
        this.accountStatus = in.readInt();
        this.projectId = in.readStringNoHelper();
        this.accountType = in.readInt();
        this.secretKey = in.readStringNoHelper();
        this.sid = in.readLong();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor expects; the secret key goes into the
     * parcel along with the others.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringNoHelper(this.accountId);
        dest.writeInt(this.accountStatus);
        dest.writeStringNoHelper(this.projectId);
        dest.writeInt(this.accountType);
        dest.writeStringNoHelper(this.secretKey);
        dest.writeLong(this.sid);
    }

    /**
     * Parcel helpers such as readParcelable and createTypedArrayList go through this creator;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<UserAccountBean> CREATOR = new Parcelable.Creator<UserAccountBean>() {
        @Override
        public UserAccountBean createFromParcel(Parcel source) {
            return new UserAccountBean(source);
        }

        @Override
        public UserAccountBean[] newArray(int size) {
            return new UserAccountBean[size];
        }
    };
}
