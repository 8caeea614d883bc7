package com.zalvodex.common_lib.utils.security.base64;

/**
 *
 * 所支持的Base64的加密工具类型列表。
 */
public enum Base64Type {
    /**
     * 采用 Apache 实现的Base64类型。
     */
    APACHE,
}
