/*
 * Envelope of each response: Gson fills data from the JSON key data.
 */
package com.calvivik.m.commons.model.data;

public class BaseDataResult<T> {
    private T data;

    public T getData() {
        return data;
    }
}
