/*
 * Wraps one BuyPackageInfo in the field flowop, which only the constructor sets.
 */
package com.zalvodex.haman_lib.statistics.entity;

/**
 * 流量包充值bean
 */
public class ImmediatePayData {
   private BuyPackageInfo flowop;

    public ImmediatePayData(BuyPackageInfo flowop) {
        this.flowop = flowop;
    }
}
