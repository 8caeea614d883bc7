/*
 * Lazily builds one shared factory and maps a Base64Type to an IBase64Util; the no-argument
 * getBase64 picks APACHE, so both paths end at the same switch.
 */
package com.zalvodex.common_lib.utils.security.base64;

import java.util.Objects;

/**
 *
 * Base64算法处理工厂
 */
public class Base64Factory {

    private static volatile Base64Factory factory;

    private Base64Factory() {
    }

    public static Base64Factory getInstance() {
        // The outer null test skips the lock once built, the inner test stops two racing threads
        // from both constructing, and volatile publishes the instance.
        if (null == factory) {

            synchronized (Base64Factory.class) {

                if (null == factory) {

                    factory = new Base64Factory();
                }
            }
        }

        return factory;
    }

    /**
     * 获取Base64处理工具
     */
    public IBase64Util getBase64() {
        return getBase64(Base64Type.APACHE);
    }

    public IBase64Util getBase64(Base64Type type) {

        IBase64Util iBase64Util = null;

        // Any type without a case here fails the requireNonNull below.
        switch (type) {
            case APACHE:
                iBase64Util = Base64Apache.getInstance();
                break;
            default:
                break;
        }

        Objects.requireNonNull(iBase64Util, "没有与输入的类型相匹配的Base64加密类。");

        return iBase64Util;
    }
}
