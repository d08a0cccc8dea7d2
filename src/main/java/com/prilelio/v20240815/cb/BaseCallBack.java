/*
 * Result callback for asynchronous work: cbSuccess carries the parsed reply, while cbFail carries
 * no detail.
 */
package com.prilelio.v20240815.cb;

import java.util.Map;

/**
 * 描述：异步结果回调
 */
public interface BaseCallBack {
    /**
     * data 为返回的 JSON 转成的 map，弹窗确认时为 null
     */
    void cbSuccess(Map<String, Object> data);

    void cbFail();
}
