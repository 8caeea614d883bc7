/*
 * Answer envelope whose header carries an int result code and a message next to the typed result.
 * All of it is read-only.
 */
package com.zalvodex.api_lib.networklib.dto;

/**
 * 响应报文: messageheader.resultcode 0 means success.
 */
public class ResponseDTO<T> {
    private MessageHeader messageheader;
    private T result;

    public MessageHeader getMessageheader() {
        return messageheader;
    }

    public T getResult() {
        return result;
    }

    /**
     * Static nested class, so the header can be created without an enclosing ResponseDTO.
     */
    public static class MessageHeader {
        private int resultcode;
        private String message;

        public int getResultcode() {
            return resultcode;
        }

        public String getMessage() {
            return message;
        }
    }
}
