/*
 * Carries one vehicle's registration, enrollment, insurance and identity data as 30 flat fields,
 * and moves it between processes as a Parcelable. The only constructor reads from a Parcel, so
 * outside this package and its subclasses instances come only from CREATOR. Getters and setters
 * then read or replace single fields without checks. writeToParcel and the Parcel constructor both
 * walk the fields in declaration order, 7 ints and 23 Strings, and must stay aligned because the
 * Parcel stores bare values in sequence. Dates and statuses held as Strings pass through unparsed.
 */
package com.quavorio.driverid.service.entities.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverIDVehicleInfoBean implements Parcelable {

    /**
     * The fields are declared in the same order writeToParcel and the Parcel constructor use, so
     * this list also describes the parcel layout. A new field must go at the matching position in
     * both methods.
     */
    private int assType;
    private String brandId;
    private String buyDate;
    private String colorId;
    private String dealerId;
    private String doptCode;
    private String enrollDate;
    private int enrollStatus;
    private String factory;
    private String insuranceDate;
    private String insuranceId;
    private int insuranceStatus;
    private String language;
    private String licence;
    private int mnoSyncStatus;
    private String pin;
    private String pinValidDate;
    private String produceDate;
    private String publishDate;
    private String purchaseDate;
    private String realNameStatus;
    private String realVin;
    private String remarks;
    private String seriesId;
    private int sid;
    private int status;
    private String styleId;
    private String unenrollDate;
    private int vhlType;
    private String vin;

    /**
     * Reads each field with the counterpart of the method that wrote it: readInt for the seven
     * ints and readStringNoHelper for every String. Order is all that ties a value to its field;
     * reading status before sid, for example, would give each the other's value. Int fields that
     * are never written keep 0 only when this constructor is not used.
     */
    protected DriverIDVehicleInfoBean(Parcel in) {
        assType = in.readInt();
        brandId = in.readStringNoHelper();
        buyDate = in.readStringNoHelper();
        colorId = in.readStringNoHelper();
        dealerId = in.readStringNoHelper();
        doptCode = in.readStringNoHelper();
        enrollDate = in.readStringNoHelper();
        enrollStatus = in.readInt();
        factory = in.readStringNoHelper();
        insuranceDate = in.readStringNoHelper();
        insuranceId = in.readStringNoHelper();
        insuranceStatus = in.readInt();
        language = in.readStringNoHelper();
        licence = in.readStringNoHelper();
        mnoSyncStatus = in.readInt();
        pin = in.readStringNoHelper();
        pinValidDate = in.readStringNoHelper();
        produceDate = in.readStringNoHelper();
        publishDate = in.readStringNoHelper();
        purchaseDate = in.readStringNoHelper();
        realNameStatus = in.readStringNoHelper();
        realVin = in.readStringNoHelper();
        remarks = in.readStringNoHelper();
        seriesId = in.readStringNoHelper();
        // sid and status are the only consecutive ints in the layout, so they are the easiest pair
        // to swap unnoticed when editing.
        sid = in.readInt();
        status = in.readInt();
        styleId = in.readStringNoHelper();
        unenrollDate = in.readStringNoHelper();
        vhlType = in.readInt();
        vin = in.readStringNoHelper();
    }

    /**
     * Parcelable requires this static CREATOR field. createFromParcel delegates to the protected
     * constructor, and newArray returns an array whose elements are all null.
     */
    public static final Creator<DriverIDVehicleInfoBean> CREATOR = new Creator<DriverIDVehicleInfoBean>() {
        @Override
        public DriverIDVehicleInfoBean createFromParcel(Parcel in) {
            return new DriverIDVehicleInfoBean(in);
        }

        @Override
        public DriverIDVehicleInfoBean[] newArray(int size) {
            return new DriverIDVehicleInfoBean[size];
        }
    };

    /**
     * Writes in field declaration order, with flags unused. Every edit here needs the same edit at
     * the same position in the Parcel constructor, or every later value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(assType);
        dest.writeStringNoHelper(brandId);
        dest.writeStringNoHelper(buyDate);
        dest.writeStringNoHelper(colorId);
        dest.writeStringNoHelper(dealerId);
        dest.writeStringNoHelper(doptCode);
        dest.writeStringNoHelper(enrollDate);
        dest.writeInt(enrollStatus);
        dest.writeStringNoHelper(factory);
        dest.writeStringNoHelper(insuranceDate);
        dest.writeStringNoHelper(insuranceId);
        dest.writeInt(insuranceStatus);
        dest.writeStringNoHelper(language);
        dest.writeStringNoHelper(licence);
        dest.writeInt(mnoSyncStatus);
        dest.writeStringNoHelper(pin);
        dest.writeStringNoHelper(pinValidDate);
        dest.writeStringNoHelper(produceDate);
        dest.writeStringNoHelper(publishDate);
        dest.writeStringNoHelper(purchaseDate);
        dest.writeStringNoHelper(realNameStatus);
        dest.writeStringNoHelper(realVin);
        dest.writeStringNoHelper(remarks);
        dest.writeStringNoHelper(seriesId);
        dest.writeInt(sid);
        dest.writeInt(status);
        dest.writeStringNoHelper(styleId);
        dest.writeStringNoHelper(unenrollDate);
        dest.writeInt(vhlType);
        dest.writeStringNoHelper(vin);
    }

    /**
     * Returns 0 because the object holds only ints and Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters and setters access single fields directly. No value is validated, so any int or
     * String, including null, is stored as given.
     */
    public int getAssType() {
        return assType;
    }

    public void setAssType(int assType) {
        this.assType = assType;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDoptCode() {
        return doptCode;
    }

    public void setDoptCode(String doptCode) {
        this.doptCode = doptCode;
    }

    public String getEnrollDate() {
        return enrollDate;
    }

    public void setEnrollDate(String enrollDate) {
        this.enrollDate = enrollDate;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(int enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public int getMnoSyncStatus() {
        return mnoSyncStatus;
    }

    public void setMnoSyncStatus(int mnoSyncStatus) {
        this.mnoSyncStatus = mnoSyncStatus;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPinValidDate() {
        return pinValidDate;
    }

    public void setPinValidDate(String pinValidDate) {
        this.pinValidDate = pinValidDate;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getRealVin() {
        return realVin;
    }

    public void setRealVin(String realVin) {
        this.realVin = realVin;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Vehicle sid here is independent of the sid field in DriverIDUserInfo; nothing in this class
     * links the two.
     */
    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getUnenrollDate() {
        return unenrollDate;
    }

    public void setUnenrollDate(String unenrollDate) {
        this.unenrollDate = unenrollDate;
    }

    public int getVhlType() {
        return vhlType;
    }

    public void setVhlType(int vhlType) {
        this.vhlType = vhlType;
    }

    public String getVin() {
        return vin;
    }

    /**
     * A value set here reaches another process only if writeToParcel runs after the call; bytes
     * already written do not change.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

}
