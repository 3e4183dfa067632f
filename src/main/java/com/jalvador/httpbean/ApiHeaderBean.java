/*
 * Holds the common header of API replies, with status, code and message kept as plain strings.
 */
package com.jalvador.httpbean;

/**
 * 新API返回的公共头: status("success"/"error"), code, msg
 */
public class ApiHeaderBean {

    private String status;
    private String code;
    private String msg;

    /**
     * 只要 status 不是 "error" 即为成功
     */
    public boolean responseSuccess() {
        // A null status counts as success, as does any value other than exactly "error"; "ERROR"
        // in capitals also counts as success.
        return !"error".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
