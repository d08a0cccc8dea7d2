/*
 * Posts messages onto the given looper, where the Handler.Callback passed to the constructor
 * processes them.
 */
package com.prilelio.v20240815.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilelio.v20240815.enums.AsycType;
import com.prilelio.v20240815.enums.JavaScriptCBType;

/**
 * 描述：子线程回调给主线程
 */
public class MyHandler extends Handler {

    public MyHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /**
     * Carries only a payload and the async type in arg1; what stays at the Message default of 0,
     * which no JavaScriptCBType code uses.
     */
    public void asycStatus(Object obj, AsycType asycType){
        Message msg = new Message();
        msg.obj = obj;
        msg.arg1 = asycType.getType();
        sendMessage(msg);
    }

    /**
     * Sets what to the callback type code, for example 11 for PayCB, alongside the payload and the
     * async type.
     */
    public void sendMsgToMainThread(JavaScriptCBType javaScriptCBType, Object obj,AsycType asycType){
        Message msg = new Message();
        msg.what = javaScriptCBType.getCbType();
        msg.obj = obj;
        msg.arg1 = asycType.getType();
        sendMessage(msg);
    }
}
