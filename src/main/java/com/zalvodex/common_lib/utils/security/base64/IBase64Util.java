package com.zalvodex.common_lib.utils.security.base64;

/**
 *
 * Base64数据处理接口
 */
public interface IBase64Util {
    /**
     * 编码数据(byte[])
     *
     * @param data 原数据(byte[])
     * @return byte[]
     */
    byte[] encodeData(byte[] data);

    /**
     * 编码数据
     *
     * @param data 原数据(String)
     * @return String
     */
    String encodeString(String data);

    /**
     * 编码数据
     *
     * @param data 原数据(byte[])
     * @return String
     */
    String encodeString(byte[] data);

    /**
     * 编码数据
     *
     * @param data 原数据(String)
     * @return byte[]
     */
    byte[] encodeData(String data);

    /**
     * 解码数据
     *
     * @param data 加密数据(byte[])
     * @return byte[]
     */
    byte[] decodeData(byte[] data);

    /**
     * 解码数据
     *
     * @param data 加密数据(String)
     * @return byte[]
     */
    byte[] decodeData(String data);

    /**
     * 解码数据
     *
     * @param data 加密数据(String)
     * @return String
     */
    String decodeString(String data);

    /**
     * 解码数据
     *
     * @param data 加密数据(byte[])
     * @return String
     */
    String decodeString(byte[] data);
}
