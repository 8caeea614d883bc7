package com.quavorio.driverid.service.key;

/**
 * 类描述： 请求相关key
 */
public class RequestKey {

    /**
     * 修改对象用户资料 请求所有key
     */
    public static class UPDATE_USER_INFO {
        /**
         * 昵称key
         */
        public final static String NICK = "nickNameValue";
        /**
         * 年龄 key
         */
        public final static String AGE = "age";
        /**
         * 生日 key
         */
        public final static String BIRTHDAY = "birthday";

        /**
         * 身高 key
         */
        public final static String STATURE = "stature";
        /**
         * 体重 key
         */
        public final static String WEIGHT = "weight";

        /**
         * 地址key
         */
        public final static String ADDRESS = "address";

        /**
         * 联系方式key
         */
        public final static String MOBILE_PHONE = "mobilePhone";


        /**
         * 头像 key
         */
        public final static String AVATAR = "avatar";

        /**
         * 证件类型 key
         */
        public final static String ID_TYPE = "idType";

        /**
         * 性别 key
         */
        public final static String SEXUALITY = "sexuality";

        /**
         * 驾驶证号码 key
         */
        public final static String DRIVER_LICENSE_NO = "driverLicenseNo";


    }

}
