/*
 * Has only getters and no setters or constructor, so nothing in this class sets the fields. A
 * field stays null when the reply lacks its key. ret is text, so compare it with "1" as a string.
 */
package com.solmevik.asiaLink.common.api.vo;

/**
 * The back end's reply envelope: ret "1" on success, else errorCode and errorMsg; data per call.
 */
public class BaseVo<T> {

    private String ret;
    private String errorCode;
    private String errorMsg;
    private T data;

    public String getRet() {
        return ret;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
