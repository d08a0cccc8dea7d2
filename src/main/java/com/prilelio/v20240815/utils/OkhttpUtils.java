/*
 * Sends HTTP GET and JSON POST requests asynchronously through OkHttp and hands the parsed reply
 * to a BaseCallBack. Each request builds its own OkHttpClient and enqueues the call. On completion
 * the response body is turned into a HashMap by JsonUtils.gsonToMap before cbSuccess is called,
 * while transport errors call cbFail instead. One shared instance is reachable through
 * getInstance, and it also carries two replaceable maps, paramsMap and returnValueMap, that
 * callers read and swap.
 */
package com.prilelio.v20240815.utils;

import android.util.Log;

import com.prilelio.v20240815.cb.BaseCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkhttpUtils {

    private final String TAG = "okhttpUtils";

    /**
     * Held by the shared instance, so every caller of getInstance sees the same map until
     * setParamsMap replaces it.
     */
    private Map<String,Object> paramsMap = new HashMap<>();
    private Map<String,Object> returnValueMap = new HashMap<>();

    private OkhttpUtils(){}

    private static OkhttpUtils instance = new OkhttpUtils();

    public static OkhttpUtils getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance, so every later getInstance call returns the new object
     * together with its maps.
     */
    public static void setInstance(OkhttpUtils instance) {
        OkhttpUtils.instance = instance;
    }

    public void get(String url, BaseCallBack callBack){
        // A new client is built on every call, with a 10-second connect timeout; read and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS).build();
        Request get = new Request.Builder().url(url).get().build();
        Call call = client.newCall(get);
        // enqueue runs the request on OkHttp's worker threads, so get returns at once and both
        // callback methods run off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG,e.getMessage());
                callBack.cbFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is decoded with the platform default charset and gsonToMap fills the
                // empty map in place; the status code is never checked, so cbSuccess is reached
                // for any HTTP status that returns a body.
                String string = new String(response.body().bytes());
                HashMap<String,Object> map = new HashMap<>();
                JsonUtils.gsonToMap(string,map);
                callBack.cbSuccess(map);
            }
        });
    }

    public Map<String, Object> getParamsMap() {
        return paramsMap;
    }

    public Map<String, Object> getReturnValueMap() {
        return returnValueMap;
    }

    public void post(String url,int l,Map<String,Object> paramsMap,BaseCallBack callBack) throws IOException {
        JSONObject jsonObject = new JSONObject(paramsMap);
    }


    public void post(String url, Map<String,Object> param, BaseCallBack callBack){
        // The connect timeout here is 300 seconds, far longer than the 10 seconds used by get.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS).build();
        JSONObject jsonObject = new JSONObject();
        // A null param map leaves the empty object in place, so the body sent is {}.
        if (param != null){
            jsonObject = new JSONObject(param);
        }
        String string = jsonObject.toString();
        // The body carries this media type; the "contentType" header added below is a separate
        // custom header, not the standard Content-Type.
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, string);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("contentType", "application/json;charset=UTF-8")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.cbFail();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Handled the same way as in get: the body is read fully, parsed into a new map,
                // and passed to cbSuccess whatever the status code.
                String json = new String(response.body().bytes());
                HashMap<String,Object> map = new HashMap<>();
                JsonUtils.gsonToMap(json,map);
                callBack.cbSuccess(map);
            }
        });
    }

    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setReturnValueMap(Map<String, Object> returnValueMap) {
        this.returnValueMap = returnValueMap;
    }

    private String pureString(String value) {
        return value.replaceAll("\"", "");
    }

    private void parseResult(Object result, BaseCallBack cb) throws IOException {

    }
}
