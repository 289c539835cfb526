/*
 * Adapts Retrofit's two callbacks into three outcomes for subclasses. An HTTP answer is split by
 * status into onSuccess or onError. A transport failure only toasts. onFinish follows in every
 * case, so loading state can be ended in one place. Toasts use the given context, or the app
 * context when none was given.
 */
package com.ralvonia.catlitter.base;

import android.content.Context;

import com.ralvonia.catlitter.App;
import com.ralvonia.catlitter.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback: onSuccess for a 2xx answer, onError otherwise, onFailure when the call fails; onFinish after each.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    private Context context;

    public BaseCallBack() {
    }

    public BaseCallBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onError(Call<T> call, Response<T> response) {
        toast("请求失败(" + response.code() + ")");
    }

    public void onFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The finally makes onFinish run even when onSuccess or onError throws; the exception
        // still propagates afterwards.
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                onError(call, response);
            }
        } finally {
            onFinish();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        toast("网络连接失败");
        onFinish();
    }

    private void toast(String msg) {
        ToastUtils.INSTANCE.errorShort(context != null ? context : App.getContext(), msg);
    }
}
