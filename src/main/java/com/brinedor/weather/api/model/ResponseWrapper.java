package com.brinedor.weather.api.model;

/**
 * The geolocation service's answer: a result code, 200 on success, and its data.
 */
public class ResponseWrapper<T> {
    private int result;
    private T data;

    public boolean isSuccess() {
        // Only a result of exactly 200 is success; check it before relying on getData().
        return result == 200;
    }

    public T getData() {
        return data;
    }
}
