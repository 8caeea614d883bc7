/*
 * Models the JSON payload of a tracking report: a wrapper holding one nested object of terminal
 * and version strings, whose JSON key names come from the SerializedName annotations rather than
 * from the Java field names.
 */
package com.zalvodex.haman_lib;

import com.google.gson.annotations.SerializedName;

public class CommonTrackData {
    /**
     * Gson reads and writes this field under the key basic_data, so renaming the Java field leaves
     * the JSON unchanged.
     */
    @SerializedName("basic_data")
    private BasicDataDTO basicData;

    /**
     * No no-argument constructor is declared, so code that builds this object must pass the nested
     * data, which is stored as given, null included.
     */
    public CommonTrackData(BasicDataDTO basicData) {
        this.basicData = basicData;
    }

    public BasicDataDTO getBasicData() {
        return basicData;
    }

    public void setBasicData(BasicDataDTO basicData) {
        this.basicData = basicData;
    }

    /**
     * Every field starts out null. HamanAPIManager builds an empty instance as its default
     * payload, and Gson with default settings skips null fields, so that instance is written as an
     * empty object.
     */
    public static class BasicDataDTO {
        /**
         * Each of the five strings maps to the snake_case key in its annotation, and all of them
         * are optional because nothing here checks or requires them.
         */
        @SerializedName("terminal_type")
        private String terminalType;
        @SerializedName("hardware_version")
        private String hardwareVersion;
        @SerializedName("first_system_version")
        private String firstSystemVersion;
        @SerializedName("second_system_version")
        private String secondSystemVersion;
        @SerializedName("android_system_version")
        private String androidSystemVersion;

        public String getTerminalType() {
            return terminalType;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public String getFirstSystemVersion() {
            return firstSystemVersion;
        }

        public void setFirstSystemVersion(String firstSystemVersion) {
            this.firstSystemVersion = firstSystemVersion;
        }

        public String getSecondSystemVersion() {
            return secondSystemVersion;
        }

        public void setSecondSystemVersion(String secondSystemVersion) {
            this.secondSystemVersion = secondSystemVersion;
        }

        public String getAndroidSystemVersion() {
            return androidSystemVersion;
        }

        public void setAndroidSystemVersion(String androidSystemVersion) {
            this.androidSystemVersion = androidSystemVersion;
        }
    }
}
