/*
 * Order status codes as implicitly static final ints, numbered 0 through 3.
 */
package com.zalvodex.api_lib.config;

public interface OrderStatus {

    int ORDER_UNCONFIRM_STATUS = 0;
    int ORDER_NOTCOMPLETE_STATUS = 1;
    int ORDER_CANCLED_STATUS = 2;
    int ORDER_COMPLETED_STATUS = 3;
}
