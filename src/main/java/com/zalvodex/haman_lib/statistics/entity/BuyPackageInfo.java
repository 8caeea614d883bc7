/*
 * Holds one data-plan purchase: package id, value and price, payment method, a limit and the
 * amount paid. All fields are private and are set only by the constructor.
 */
package com.zalvodex.haman_lib.statistics.entity;

/**
 * 流量包信息bean
 */
public class BuyPackageInfo {
    // packageid：套餐ID
    private String packageid;
    // packagevalue：套餐价值
    private String packagevalue;
    // packageprice：套餐价格
    private String packageprice;
    // payway：支付方式
    private int payway;
    /**
     * The constructor stores limit as given, with no range check.
     */
    private int limit;
    // payamount：支付金额
    private String payamount;

    public BuyPackageInfo(String packageid, String packagevalue, String packageprice, int payway, int limit, String payamount) {
        this.packageid = packageid;
        this.packagevalue = packagevalue;
        this.packageprice = packageprice;
        this.payway = payway;
        this.limit = limit;
        this.payamount = payamount;
    }

}
