/*
 * Holds the two values returned when a QR login starts: a link for building the QR image and the
 * key that is later passed to polling.
 */
package com.zalvodex.api_lib.moudel.me.response;

/**
 * 响应 扫码登录基本信息
 */
public class LoginQRCodeResponse {

    private String qrCodeUrl;//用来生成二维码图片链接
    private String uniKey;//用于轮询获取登录结果


    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getUniKey() {
        return uniKey;
    }

    public void setUniKey(String uniKey) {
        this.uniKey = uniKey;
    }
}
