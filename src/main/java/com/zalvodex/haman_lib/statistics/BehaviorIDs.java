/*
 * Holds the behavior ID constants of the kind HamanAPIManager sends as behaviorid, written as
 * seven-digit strings that share one prefix. It also declares a source-only marker annotation for
 * parameters.
 */
package com.zalvodex.haman_lib.statistics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The first twelve IDs come in pairs, where an odd ID marks opening a page and the even ID after
 * it marks closing that page; the last three record the agreement choices and a payment click.
 * Interface fields are implicitly public static final, so those modifiers add nothing.
 */
public interface BehaviorIDs {
    /**
     * 打开App 触发行为ID （打开APP）
     */
    public static final String OPEN_APP = "2202001";

    /**
     * 关闭App 触发行为ID (关闭APP）
     */
    public static final String CLOSE_APP = "2202002";

    /**
     * 打开App里的 行驶路线（打开行驶轨迹，轨迹）
     */
    public static final String OPEN_INTEGRAL_BILL = "2202003";

    /**
     * 关闭App里的 行驶路线（关闭行驶轨迹，轨迹）
     */
    public static final String CLOSE_INTEGRAL_BILL = "2202004";

    /**
     * 打开推送行驶信息页面行为
     */
    public static final String OPEN_FREEZE_INTEGRAL_TIP = "2202005";

    /**
     * 关闭推送行驶信息页面行为
     */
    public static final String CLOSE_FREEZE_INTEGRAL_TIP = "2202006";

    /**
     * 打开App 触发行为ID (打开保养记录）
     */
    public static final String OPEN_MORE_MAINTENANCE = "2202007";

    /**
     * 关闭App 触发行为ID （关闭保养记录）
     */
    public static final String CLOSE_MORE_MAINTENANCE = "2202008";

    /**
     * 打开App里的流量包购买页面（进入付费流程）
     */
    public static final String OPEN_BUY_FLOW = "2202009";

    /**
     * 关闭App里的流量包购买页面（退出付费流程）
     */
    public static final String CLOSE_BUY_FLOW = "2202010";

    /**
     * 打开App 个人信息授权页面（打开协议）
     */
    public static final String OPEN_AGREEMENT = "2202011";

    /**
     * 关闭App 个人信息授权页面（关闭协议）
     */
    public static final String CLOSE_AGREEMENT = "2202012";

    /**
     * 点击 同意协议 选项（同意协议）
     */
    public static final String CHECKED_AGREED_AGREEMENT = "2202013";

    /**
     * 点击 未同意协议 选项（未同意协议）
     */
    public static final String UNCHECKED_AGREED_AGREEMENT = "2202014";

    /**
     * 点击 立即支付 购买按钮（点击购买）
     */
    public static final String IMMEDIATE_PAYMENT = "2202015";


    /**
     * Allowed only on parameters and kept only in source, so it is dropped at compile time and has
     * no effect at runtime; it marks, for readers and source tools, which parameters take these
     * IDs.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @interface EventId {
    }
}
