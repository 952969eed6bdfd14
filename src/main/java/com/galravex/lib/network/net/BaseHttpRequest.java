/*
 * Subclasses name the response type, host and path; a caller sets a Callback and then sends either
 * a form body carrying appid and channel, a JSON map with device, network, version, appid and
 * channel fields added, or raw JSON text. send picks the statistics client when the host equals
 * HttpConstant.statisticsUrl and the plain client otherwise, then enqueues the call on OkHttp's
 * threads. Every outcome is posted to the main looper: transport, HTTP-status and parse failures
 * become a built ResponseBean failure, a server code other than SUCCESS passes the server's bean
 * to onRequestDefeat, and success yields the typed body or the raw bean.
 */
package com.galravex.lib.network.net;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.constant.DeviceInfoConstant;
import com.galravex.lib.constant.SDKConstant;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.lib.network.utils.JsonUtils;
import com.galravex.lib.util.deviceutils.GMAppVersionUtils;
import com.galravex.lib.util.deviceutils.GMNetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求基类：子类给出返回类型、服务器地址和接口路径，结果在主线程回调
 */
public abstract class BaseHttpRequest<T> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Bound to the main looper when the class loads, so callbacks run on the main thread whichever
     * OkHttp thread finished the call.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Callback<T> callback;
    /**
     * Defaults to true, so the body is parsed a second time with setTypeReference unless a caller
     * turns it off.
     */
    private boolean isParse = true;

    public abstract TypeReference<T> setTypeReference();

    public abstract String setBaseUrl();

    public abstract String setUrl();

    public Callback<T> getCallback() {
        return callback;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * false 时只判断请求是否成功，不把 data 解析成具体类型
     */
    public void setIsParse(boolean isParse) {
        this.isParse = isParse;
    }

    public void sendPostRequest() {
        // An empty HashMap still gets appid and channel added by the overload.
        sendPostRequest(new HashMap<>());
    }

    /**
     * 表单请求，附带 appid 和 channel
     */
    public void sendPostRequest(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Caller entries are added first, then appid and channel are appended as further
            // fields.
            builder.add(entry.getKey(), entry.getValue());
        }
        builder.add("appid", SDKConstant.INSTANCE.getSDK_APP_ID());
        builder.add("channel", SDKConstant.INSTANCE.getSDK_CHANNEL());
        send(builder.build());
    }

    /**
     * JSON 请求，附带设备与应用的公共字段
     */
    public void sendPostJsonRequest(Map<String, Object> params) {
        // Copies into a LinkedHashMap so the caller's map stays untouched; a caller key with the
        // same name as a common field is overwritten in place.
        Map<String, Object> map = new LinkedHashMap<>(params);
        map.put("device", DeviceInfoConstant.getDeviceInfo(SDKContextHolder.getContext()));
        map.put("net_type", GMNetworkUtils.getNetworkType(SDKContextHolder.getContext()));
        map.put("sdk_ver", GMSDKUtil.INSTANCE.getSDKVersionName());
        map.put("app_ver", GMAppVersionUtils.getVersionName(SDKContextHolder.getContext()));
        map.put("appid", SDKConstant.INSTANCE.getSDK_APP_ID());
        map.put("channel", SDKConstant.INSTANCE.getSDK_CHANNEL());
        // Serialises the map with Jackson, then reuses the raw-text overload.
        sendPostJsonRequest(JsonUtils.ObjectToJson(map));
    }

    /**
     * 原样发送 JSON 文本
     */
    public void sendPostJsonRequest(String json) {
        send(RequestBody.create(json, JSON));
    }

    private void send(RequestBody body) {
        String baseUrl = setBaseUrl();
        Request request = new Request.Builder().url(baseUrl + setUrl()).post(body).build();
        // The string comparison happens at send time, so a statisticsUrl changed later applies to
        // new requests; HttpManager.init must have run first, since both clients are lateinit.
        OkHttpClient client = baseUrl.equals(HttpConstant.INSTANCE.getStatisticsUrl())
                ? HttpManager.getStatisClient() : HttpManager.getClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and timeout failures land here and are reported with
                // ResponseErrorCode.CODE_ERROR and the exception text.
                defeat(ResponseErrorCode.CODE_ERROR, "网络请求失败: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full first; a failure while reading it falls to the
                    // catch and is reported as a parse error.
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status uses the HTTP status itself as the code, e.g. 500 with
                        // the message HTTP 500.
                        defeat(response.code(), "HTTP " + response.code());
                        return;
                    }
                    // This first pass reads only the envelope; unknown properties are ignored by
                    // MAPPER, and data stays untyped here.
                    ResponseBean<?> bean = JsonUtils.MAPPER.readValue(text, ResponseBean.class);
                    if (bean.getCode() != ResponseErrorCode.SUCCESS) {
                        // A business error hands the server's own bean, with its code and msg, to
                        // onRequestDefeat.
                        deliver(() -> callback.onRequestDefeat(bean));
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    T data = isParse ? JsonUtils.MAPPER.readValue(text, setTypeReference()) : (T) bean;
                    deliver(() -> callback.onRequestSuccess(data));
                } catch (Exception e) {
                    // Covers malformed JSON and a missing body alike.
                    defeat(ResponseErrorCode.CODE_ERROR, "返回数据解析失败: " + e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void defeat(int code, String msg) {
        ResponseBean<Object> bean = new ResponseBean<>();
        bean.setCode(code);
        bean.setMsg(msg);
        deliver(() -> callback.onRequestDefeat(bean));
    }

    private void deliver(Runnable runnable) {
        // With no callback set the result is dropped; the check runs on the OkHttp thread, before
        // posting.
        if (callback != null) {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Both methods are invoked on the main thread through deliver.
     */
    public static abstract class Callback<T> {
        public abstract void onRequestSuccess(T data);

        public abstract void onRequestDefeat(ResponseBean<?> data);
    }
}
