package com.syvovia.shoppingguide.data.net;

/**
 * The server's answer: its data, and for lists the page, the page size and the total.
 */
public class ApiResult<T> {
    private int status;
    private T data;
    private int page;
    private int size;
    private int total;
    private long server_time;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public long getServer_time() {
        return server_time;
    }
}
