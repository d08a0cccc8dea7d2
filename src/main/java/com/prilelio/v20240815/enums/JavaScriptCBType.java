/*
 * Gives each callback type a distinct integer code from 10 to 17 plus a description.
 */
package com.prilelio.v20240815.enums;

/**
 * 描述：JS回调类型
 */
public enum JavaScriptCBType {
    IinitCB(10,"初始化回调"),
    PayCB(11,"支付回调"),
    UploadCB(12,"上报回调"),
    DeviceCB(13,"设备ID"),
    AdStatusCB(14,"广告状态"),
    LoginCB(15,"登录回调"),
    OpenAudio(16,"开启声音"),
    CloseAudio(17,"关闭声音")
    ;

    private int cbType;
    private String desc;

    JavaScriptCBType(int cbType, String desc) {
        this.cbType = cbType;
        this.desc = desc;
    }

    /**
     * MyHandler copies this code into Message.what, so a handler callback can switch on it;
     * setCbType changes the code for every later message.
     */
    public int getCbType() {
        return cbType;
    }

    public String getDesc() {
        return desc;
    }

    public void setCbType(int cbType) {
        this.cbType = cbType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
