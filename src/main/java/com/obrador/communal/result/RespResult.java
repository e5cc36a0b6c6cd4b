/*
 * Uniform answer with a success flag, a failure message and a payload; the JSON answers in the
 * test expose these as success, msg and data.
 */
package com.obrador.communal.result;

/**
 * @description: 接口统一返回结果
 **/
public class RespResult<T> {

    private boolean success;
    private String msg;
    private T data;

    /** 置为成功 */
    public void getSuccess() {
        this.success = true;
    }

    /** 置为成功并带上数据 */
    public void getSuccess(T data) {
        this.success = true;
        this.data = data;
    }

    /** 置为失败并带上原因 */
    public void getFail(String msg) {
        // Each setter touches only its own fields: getFail leaves any earlier data in place, and
        // getSuccess leaves any earlier msg.
        this.success = false;
        this.msg = msg;
    }

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
