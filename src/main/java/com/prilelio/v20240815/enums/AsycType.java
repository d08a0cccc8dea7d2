/*
 * Two result kinds, each pairing an int code with a label: Success is 1 and Fail is 2; only the
 * code has a getter.
 */
package com.prilelio.v20240815.enums;

/**
 * 描述：异步结果类型
 */
public enum AsycType {
    /**
     * type becomes Message.arg1 in MyHandler.
     */
    Success(1,"成功"),
    Fail(2,"失败")
    ;

    private int type;
    private String desc;

    AsycType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
