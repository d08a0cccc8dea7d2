/*
 * Names three callbacks by a method-name string and a description, both read through getters.
 */
package com.prilelio.v20240815.enums;

/**
 * 描述：JS回调方法
 */
public enum JSCallBackFun {
    LoginCallBack("loginCallBack","登录回调"),
    PayCallBack("payCallBack","支付回调"),
    UploadCallBack("uploadCallBack","上报回调")
    ;
    private String methodName;
    private String desc;

    JSCallBackFun(String methodName, String desc) {
        this.methodName = methodName;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the lower-camel-case name, such as "loginCallBack" for LoginCallBack, which differs
     * from the constant name only in its first letter.
     */
    public String getMethodName() {
        return methodName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
