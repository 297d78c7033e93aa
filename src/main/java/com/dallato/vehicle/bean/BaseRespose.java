package com.dallato.vehicle.bean;

import java.io.Serializable;

/**
 * 接口统一返回格式: {"code":"0","msg":"...","success":true,"data":...}
 * <p>
 * code "0" means the call was handled; success is the server's own verdict on the result (for
 * example, whether a checked token is still valid). Subclasses may pass themselves as T.
 */
public class BaseRespose<T> implements Serializable {

    public String code;
    public String msg;
    public T data;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 服务端是否判定成功,同 isSuccess()
     */
    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "BaseRespose{code='" + code + "', msg='" + msg + "', success=" + success + ", data=" + data + '}';
    }
}
