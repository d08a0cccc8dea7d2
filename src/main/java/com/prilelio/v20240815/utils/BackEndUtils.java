/*
 * Builds backend request URLs, sends the app-info request through OkhttpUtils, and turns an
 * object's own fields into a map by reflection. getApiUrl puts a fixed base before the endpoint
 * path taken from BackEndApi, after putting the app id in place of the {appId} placeholder.
 */
package com.prilelio.v20240815.utils;

import com.prilelio.v20240815.cb.BaseCallBack;
import com.prilelio.v20240815.enums.BackEndApi;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BackEndUtils {
    public static BackEndUtils instance;

    public static BackEndUtils getInstance() {
        if (instance == null) {
            instance = new BackEndUtils();
        }


        return instance;
    }

    public String getApiUrl(BackEndApi api) {
        String BaseUrl = "https://backend.example/ggb/prod-api";
        String appId = "YOUR_APP_ID";

        // String.replace swaps every {appId} occurrence, not just the first.
        return BaseUrl + api.getBackEndApi().replace("{appId}", appId);
    }

    public void getAppInfo(BaseCallBack callBack) {
        OkhttpUtils okhttpUtils = OkhttpUtils.getInstance();

        // The request body is an empty map; the reply is handed to callBack by OkhttpUtils.
        okhttpUtils.post(getApiUrl(BackEndApi.APP_INFO), new HashMap<>(), callBack);
    }

    /**
     * Copies only fields declared on the runtime class, private ones included, and skips inherited
     * fields. Null data throws NullPointerException.
     */
    public <T> Map<String, Object> objectToMap(T data) throws IllegalAccessException {
        Class<?> cls = data.getClass();
        Map<String, Object> ret = new HashMap<>();

        for (Field field : cls.getDeclaredFields()) {
            String fieldName = field.getName();
            field.setAccessible(true);
            ret.put(fieldName, field.get(data));
        }
        // Drops the outer-instance reference that inner classes carry, so it does not end up in
        // the map.
        if (ret.containsKey("this$0")) {
            ret.remove("this$0");
        }

        return ret;
    }
}
