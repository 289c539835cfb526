/*
 * Checks EvoCallBack's success and failure paths through real Retrofit calls to the stub server.
 * Each Collect callback appends whatever reaches onSucc to the shared got list, so each step waits
 * for the list to grow and then reads the newest entry. Three calls run in order. A plain callback
 * receives a message, a callback built with a type and a key receives a parsed YCodeInfo, and a
 * call the server refuses adds nothing while a toast appears.
 */
package com.ralvonia.catlitter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.model.YCodeInfo;
import com.ralvonia.catlitter.net.NetApi;
import com.ralvonia.catlitter.net.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvoCallBackTest {

    /**
     * Shared by every Collect, since Collect is an inner class. Index 0 belongs to the first call
     * and index 1 to the second, so the calls must stay in this order.
     */
    private final List<Object> got = new ArrayList<>();

    private class Collect extends EvoCallBack<ResponseBody> {
        Collect() {
        }

        /**
         * Hands the base class the Gson type to build and the name of the response field to build
         * it from.
         */
        Collect(Type type, String key) {
            super(type, key);
        }

        @Override
        public <E> void onSucc(E data) {
            got.add(data);
        }
    }

    @Test
    public void codeZeroGivesTheMessageOrTheKeyedObjectAndOtherCodesToastTheMessage() {
        Screens.server();
        NetApi api = RetrofitHelper.getRetrofit().create(NetApi.class);
        api.selectPhone("13900000002").enqueue(new Collect());
        assertTrue(Screens.waitFor(() -> got.size() == 1));
        assertEquals("该手机号可以注册", got.get(0));

        // The anonymous TypeToken subclass keeps the generic YCodeInfo type at runtime for the
        // callback.
        api.phoneCode("13900000002").enqueue(new Collect(new TypeToken<YCodeInfo>() { }.getType(), "ycode"));
        assertTrue(Screens.waitFor(() -> got.size() == 2));
        YCodeInfo y = (YCodeInfo) got.get(1);
        assertEquals("13900000002", y.getPhone());
        assertTrue(y.getCode().matches("\\d{6}"));

        // The test waits on the toast rather than the list, because a refused answer never reaches
        // onSucc, so the size stays 2.
        api.selectPhone("13800000000").enqueue(new Collect());
        assertTrue(Screens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, got.size());
    }
}
