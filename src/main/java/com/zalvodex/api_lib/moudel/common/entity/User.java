/*
 * Plain mutable customer record with sixteen fields, each with a getter and a setter. The only
 * constructor sets every field at once, and nothing in the class checks or converts a value.
 */
package com.zalvodex.api_lib.moudel.common.entity;

/**
 * Customer stored by the greenDAO UserDao (table USER) and by UserManager as JSON.
 */
public class User {
    /**
     * Customer key; the record's other fields describe the customer this id names.
     */
    private String id;
    private String oem_id;
    private String customerName;
    private String customerProvince;
    /**
     * The province and city each come as a display name plus a separate id string. Keep each pair
     * in step when either one changes.
     */
    private String customerProvinceId;
    private String customerCity;
    private String customerCityId;
    /**
     * Area and address come as display text only, with no id beside them.
     */
    private String customerArea;
    private String customerAddress;
    private String customerNickName;
    private String customerAvatar;
    /**
     * Age and gender are the only primitive fields, so they can never be null; a caller that has
     * no value passes 0.
     */
    private int customerAge;
    private int customerGender;
    /**
     * The birthday is stored twice as strings, once as customerBirthday and once as
     * customerBirthdayString. Nothing here converts one into the other, so a setter changes only
     * its own copy.
     */
    private String customerBirthday;
    private String customerBirthdayString;
    private String customerPhoneNumber;

    /**
     * All sixteen parameters are positional and follow the field order. Fourteen of them are
     * Strings, so passing two of them in swapped order still compiles. For example, swapping
     * customerProvince and customerProvinceId stores the id as the name. Any new field needs a new
     * parameter here, and every caller must be updated.
     */
    public User(String id, String oem_id, String customerName, String customerProvince, String customerProvinceId, String customerCity, String customerCityId, String customerArea, String customerAddress, String customerNickName, String customerAvatar, int customerAge, int customerGender, String customerBirthday, String customerBirthdayString, String customerPhoneNumber) {
        this.id = id;
        this.oem_id = oem_id;
        this.customerName = customerName;
        this.customerProvince = customerProvince;
        this.customerProvinceId = customerProvinceId;
        this.customerCity = customerCity;
        this.customerCityId = customerCityId;
        this.customerArea = customerArea;
        this.customerAddress = customerAddress;
        this.customerNickName = customerNickName;
        this.customerAvatar = customerAvatar;
        this.customerAge = customerAge;
        this.customerGender = customerGender;
        this.customerBirthday = customerBirthday;
        this.customerBirthdayString = customerBirthdayString;
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOem_id() {
        return oem_id;
    }

    public void setOem_id(String oem_id) {
        this.oem_id = oem_id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public void setCustomerProvince(String customerProvince) {
        this.customerProvince = customerProvince;
    }

    public String getCustomerProvinceId() {
        return customerProvinceId;
    }

    public void setCustomerProvinceId(String customerProvinceId) {
        this.customerProvinceId = customerProvinceId;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerCityId() {
        return customerCityId;
    }

    public void setCustomerCityId(String customerCityId) {
        this.customerCityId = customerCityId;
    }

    public String getCustomerArea() {
        return customerArea;
    }

    public void setCustomerArea(String customerArea) {
        this.customerArea = customerArea;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerNickName() {
        return customerNickName;
    }

    public void setCustomerNickName(String customerNickName) {
        this.customerNickName = customerNickName;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public void setCustomerAvatar(String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public int getCustomerAge() {
        return customerAge;
    }

    public void setCustomerAge(int customerAge) {
        this.customerAge = customerAge;
    }

    public int getCustomerGender() {
        return customerGender;
    }

    public void setCustomerGender(int customerGender) {
        this.customerGender = customerGender;
    }

    public String getCustomerBirthday() {
        return customerBirthday;
    }

    public void setCustomerBirthday(String customerBirthday) {
        this.customerBirthday = customerBirthday;
    }

    public String getCustomerBirthdayString() {
        return customerBirthdayString;
    }

    public void setCustomerBirthdayString(String customerBirthdayString) {
        this.customerBirthdayString = customerBirthdayString;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }
}
