/*
 * Holds one driver account's profile, identifiers, tokens and group flags, and carries it between
 * processes through Android's Parcelable mechanism. Callers build it in one of three ways: with
 * the full constructor, with the eight-argument constructor, or with the empty constructor
 * followed by setters. Both argument-taking constructors store androidUid as 0 unless
 * DriverIDManager.sSupportsMultipleUsers is set. writeToParcel and the Parcel constructor must
 * handle the same 26 fields in the same order, using paired read and write methods, because a
 * Parcel keeps bare values in sequence and no field names. The platform uses CREATOR to rebuild
 * instances on the receiving side.
 */
package com.quavorio.driverid.service;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverIDUserInfo implements Parcelable {

    public static final int FLAG_GROUP_OWNER = 1;
    public static final int FLAG_GROUP_USER = 0;
    public static final int FLAG_GROUP_UNKNOW = -1;

    private int tspUid;
    private int androidUid;
    private String userName;
    private String mobilePhone;
    private String nickName;
    private String avatar;
    private String userSeq;
    private int sexuality;
    private int stature;
    private int weight;
    private String groupInfo;
    private int age;
    private String birthday;
    private String address;
    private String driverLicenseNo;
    private String email;
    private int idType;
    private int sid;
    private int userAccountSid;
    private int userLevel;
    private String accessToken;
    private String refreshToken;
    /**
     * ownerFlag starts at FLAG_GROUP_UNKNOW (-1), so an object built with the empty or
     * eight-argument constructor reports an unknown group rather than FLAG_GROUP_USER (0), which
     * an int field would otherwise hold.
     */
    private int ownerFlag = FLAG_GROUP_UNKNOW;
    private String vbId;
    private int flag = 0;
    private String aid;

    /**
     * Leaves every String null and every int 0 except ownerFlag, which stays -1. Setters are the
     * only way to fill an object built this way.
     */
    public DriverIDUserInfo() {
    }

    /**
     * Copies all 26 arguments unchanged except androidUid. When
     * DriverIDManager.sSupportsMultipleUsers is false, androidUid is stored as 0 whatever is
     * passed, so an argument of 10 becomes 0.
     */
    public DriverIDUserInfo(int tspUid, int androidUid, String userName,
                            String mobilePhone, String nickName, String avatar,
                            String userSeq, int sexuality, int stature,
                            int weight, String groupInfo, int age,
                            String birthday, String address, String driverLicenseNo,
                            String email, int idType, int sid, int userAccountSid,
                            int userLevel, String accessToken, String refreshToken,
                            int ownerFlag, String vbId,int flag,String aid) {
        super();

        this.tspUid = tspUid;
        this.androidUid = DriverIDManager.sSupportsMultipleUsers ? androidUid : 0;
        this.userName = userName;
        this.mobilePhone = mobilePhone;
        this.nickName = nickName;
        this.avatar = avatar;
        this.userSeq = userSeq;
        this.stature = stature;
        this.weight = weight;
        this.groupInfo = groupInfo;
        this.age = age;
        this.birthday = birthday;
        this.address = address;
        this.driverLicenseNo = driverLicenseNo;
        this.email = email;
        this.idType = idType;
        this.sid = sid;
        this.userAccountSid = userAccountSid;
        this.userLevel = userLevel;
        // The order of assignments here has no effect, unlike the order of reads and writes in the
        // two Parcel methods.
        this.sexuality = sexuality;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.ownerFlag = ownerFlag;
        this.vbId = vbId;
        this.flag = flag;
        this.aid = aid;
    }

    /**
     * Sets only the identity fields and aid, applying the same androidUid rule as the full
     * constructor. All other ints stay 0, all other Strings stay null, and ownerFlag stays
     * FLAG_GROUP_UNKNOW.
     */
    public DriverIDUserInfo(int tspUid, int androidUid, String userName,
                            String mobilePhone, String nickName, String avatar,
                            String userSeq,String aid) {
        super();

        this.tspUid = tspUid;
        this.androidUid =  DriverIDManager.sSupportsMultipleUsers ? androidUid : 0;
        this.userName = userName;
        this.mobilePhone = mobilePhone;
        this.nickName = nickName;
        this.avatar = avatar;
        this.userSeq = userSeq;
        this.aid = aid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, using the matching method for
     * each field: readString for birthday and both tokens, and readStringNoHelper for the other
     * Strings. Any mismatch shifts later values; reading weight before stature, for example, would
     * silently swap the two. androidUid is taken as written, without the multi-user check the
     * constructors apply.
     */
    protected DriverIDUserInfo(Parcel in) {
        tspUid = in.readInt();
        androidUid = in.readInt();
        userName = in.readStringNoHelper();
        mobilePhone = in.readStringNoHelper();
        nickName = in.readStringNoHelper();
        avatar = in.readStringNoHelper();
        userSeq = in.readStringNoHelper();
        stature = in.readInt();
        weight = in.readInt();
        groupInfo = in.readStringNoHelper();
        age = in.readInt();
        birthday = in.readString();
        address = in.readStringNoHelper();
        driverLicenseNo = in.readStringNoHelper();
        email = in.readStringNoHelper();
        idType = in.readInt();
        sid = in.readInt();
        userAccountSid = in.readInt();
        userLevel = in.readInt();
        sexuality = in.readInt();
        // Here, as in writeToParcel, refreshToken comes before accessToken, the reverse of their
        // declaration order; the two methods must stay in step.
        refreshToken = in.readString();
        accessToken = in.readString();
        ownerFlag = in.readInt();
        vbId = in.readStringNoHelper();
        flag = in.readInt();
        aid = in.readStringNoHelper();
    }

    /**
     * Parcelable requires this static CREATOR field. createFromParcel delegates to the protected
     * constructor, and newArray returns an array whose elements are all null.
     */
    public static final Creator<DriverIDUserInfo> CREATOR = new Creator<DriverIDUserInfo>() {
        @Override
        public DriverIDUserInfo createFromParcel(Parcel in) {
            return new DriverIDUserInfo(in);
        }

        @Override
        public DriverIDUserInfo[] newArray(int size) {
            return new DriverIDUserInfo[size];
        }
    };

    /**
     * getPateo_uid/setPateo_uid and getTSPUid/setTspUid both access tspUid, so a value set through
     * one pair is visible through the other.
     */
    public int getPateo_uid() {
        return tspUid;
    }

    public void setPateo_uid(int pateoUid) {
        this.tspUid = pateoUid;
    }

    /**
     * As with tspUid, two getter/setter pairs share androidUid. These setters store the value
     * exactly as given, with no multi-user check.
     */
    public int getAndroid_uid() {
        return androidUid;
    }

    public void setAndroid_uid(int androidUid) {
        this.androidUid = androidUid;
    }

    public int getTSPUid() {
        return tspUid;
    }

    public void setTspUid(int tspUid) {
        this.tspUid = tspUid;
    }

    public int getAndroidUid() {
        return androidUid;
    }

    public void setAndroidUid(int androidUid) {
        this.androidUid = androidUid;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserSeq() {
        return userSeq;
    }

    public void setUserSeq(String userSeq) {
        this.userSeq = userSeq;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getUserAccountSid() {
        return userAccountSid;
    }

    public void setUserAccountSid(int userAccountSid) {
        this.userAccountSid = userAccountSid;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getSexuality() {
        return sexuality;
    }

    public void setSexuality(int sexuality) {
        this.sexuality = sexuality;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getOwnerFlag() {
        return ownerFlag;
    }

    public void setOwnerFlag(int ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public String getVbId() {
        return vbId;
    }

    public void setVbId(String vbId) {
        this.vbId = vbId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Includes only tspUid, names, phone, aid, both flags, vbId, stature, weight and avatar. The
     * tokens, androidUid, email, address and the other fields are left out.
     */
    @Override
    public String toString() {
        return "DriverIDUserInfo{" +
                "tspUid:" + tspUid +
                " userName:" + userName +
                " mobilePhone:" + mobilePhone +
                " nickName:" + nickName +
                " aid:" + aid +
                " OwnerFlag:" + ownerFlag +
                " flag:" +flag+
                " vbId:" + vbId +
                " stature:" + stature +
                " weight:" + weight +
                " avatar:" + avatar +
                '}';
    }

    /**
     * The flags argument is ignored. To add a field, write it here and read it in the Parcel
     * constructor at the same position, with paired methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tspUid);
        dest.writeInt(androidUid);
        dest.writeStringNoHelper(userName);
        dest.writeStringNoHelper(mobilePhone);
        dest.writeStringNoHelper(nickName);
        dest.writeStringNoHelper(avatar);
        dest.writeStringNoHelper(userSeq);
        dest.writeInt(stature);
        dest.writeInt(weight);
        dest.writeStringNoHelper(groupInfo);
        dest.writeInt(age);
        dest.writeString(birthday);
        dest.writeStringNoHelper(address);
        dest.writeStringNoHelper(driverLicenseNo);
        dest.writeStringNoHelper(email);
        dest.writeInt(idType);
        dest.writeInt(sid);
        dest.writeInt(userAccountSid);
        dest.writeInt(userLevel);
        dest.writeInt(sexuality);
        dest.writeString(refreshToken);
        dest.writeString(accessToken);
        dest.writeInt(ownerFlag);
        dest.writeStringNoHelper(vbId);
        dest.writeInt(flag);
        dest.writeStringNoHelper(aid);
    }

    /**
     * Returns 0 because the object holds only ints and Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
