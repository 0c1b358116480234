/*
 * Generic response wrapper; isSuccess is true only when status equals 200.
 */
package com.dalnonia.recovery.common.model.gson;

public class BaseResult<T> {
    public int status;
    public String msg;
    public T body;

    public boolean isSuccess() {
        return this.status == 200;
    }
}
