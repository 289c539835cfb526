/*
 * Parses every successful answer as a JSON object, whether Retrofit gave a raw ResponseBody or a
 * converted model, which Gson serializes back to JSON. A non-2xx status, a null body, a non-zero
 * or missing code, or any parse failure ends in a toast, and onSucc is not called. Only the (Type,
 * key) constructor sets type, so the other constructors always deliver msg.
 */
package com.ralvonia.catlitter.common;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvonia.catlitter.App;
import com.ralvonia.catlitter.utils.ToastUtils;

import org.json.JSONObject;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for {code, msg, ...} answers: code 0 gives onSucc(msg), or with a Type and key onSucc(the parsed
 * body[key]); any other code toasts msg.
 */
public abstract class EvoCallBack<T> implements Callback<T> {

    private Context context;
    private Type type;
    private String key;

    public EvoCallBack() {
    }

    public EvoCallBack(Context context) {
        this.context = context;
    }

    public EvoCallBack(Type type, String key) {
        this.type = type;
        this.key = key;
    }

    public abstract <E> void onSucc(E data);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            toast("请求失败(" + response.code() + ")");
            return;
        }
        Object data;
        try {
            // A ResponseBody can be read only once, so this string is the only copy of the answer.
            String json = body instanceof ResponseBody ? ((ResponseBody) body).string() : new Gson().toJson(body);
            JSONObject obj = new JSONObject(json);
            String msg = obj.isNull("msg") ? "" : obj.getString("msg");
            // A missing code reads as -1 and fails like any other non-zero code, e.g.
            // {"code":1,"msg":"x"} toasts x.
            if (obj.optInt("code", -1) != 0) {
                toast(msg);
                return;
            }
            // A key absent from the object makes get throw, which lands in the parse-failure
            // toast.
            data = type == null ? msg : new Gson().fromJson(obj.get(key).toString(), type);
        } catch (Exception e) {
            toast("数据解析失败");
            return;
        }
        onSucc(data);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        toast("网络连接失败");
    }

    private void toast(String msg) {
        ToastUtils.INSTANCE.errorShort(context != null ? context : App.getContext(), msg);
    }
}
