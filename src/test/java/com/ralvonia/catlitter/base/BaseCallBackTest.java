/*
 * Checks how BaseCallBack routes Retrofit answers. A successful HTTP answer goes to onSuccess, a
 * 404 to onError with a status toast, and a refused connection to onFailure with a network toast,
 * with onFinish after each. Record logs each callback into seen, so every request adds two
 * entries, and the test waits for the count to grow by two.
 */
package com.ralvonia.catlitter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.model.UserInfo;
import com.ralvonia.catlitter.net.NetApi;
import com.ralvonia.catlitter.net.RetrofitHelper;
import com.ralvonia.catlitter.utils.CommonUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class BaseCallBackTest {

    /**
     * An endpoint the stub server does not serve, used to get a 404.
     */
    interface Missing {
        @POST("/api/none/none")
        Call<UserInfo> none();
    }

    private final List<String> seen = new ArrayList<>();

    private class Record extends BaseCallBack<UserInfo> {
        @Override
        public void onSuccess(Call<UserInfo> call, Response<UserInfo> response) {
            seen.add("success " + response.body().getMsg());
        }

        @Override
        public void onError(Call<UserInfo> call, Response<UserInfo> response) {
            seen.add("error " + response.code());
            // The super call keeps the base behaviour, which is what produces the toast asserted
            // later.
            super.onError(call, response);
        }

        @Override
        public void onFailure(Call<UserInfo> call, Throwable t) {
            seen.add("failure");
            super.onFailure(call, t);
        }

        @Override
        public void onFinish() {
            seen.add("finish");
        }
    }

    @Test
    public void answersGoToSuccessOrErrorByStatusAndFailuresToFailureEachThenFinish() throws Exception {
        Screens.server();
        // A wrong password still comes back as a successful HTTP answer, so it reaches onSuccess
        // with the server's message.
        Map<String, String> wrong = Map.of("phone", "13800000000", "password", "x");
        RetrofitHelper.getRetrofit().create(NetApi.class).login(CommonUtils.getBody(wrong)).enqueue(new Record());
        assertTrue(Screens.waitFor(() -> seen.size() == 2));
        assertEquals(Arrays.asList("success 密码错误", "finish"), seen);

        RetrofitHelper.getRetrofit().create(Missing.class).none().enqueue(new Record());
        assertTrue(Screens.waitFor(() -> seen.size() == 4));
        assertEquals(Arrays.asList("error 404", "finish"), seen.subList(2, 4));
        assertEquals("请求失败(404)", ShadowToast.getTextOfLatestToast());

        int closed;
        // Binds a free loopback port and closes it at once, so a later connection to that port is
        // refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        // newBuilder keeps the shared client and converters and only points the base URL at the
        // closed port.
        RetrofitHelper.getRetrofit().newBuilder().baseUrl("http://127.0.0.1:" + closed).build()
                .create(NetApi.class).login(CommonUtils.getBody(wrong)).enqueue(new Record());
        assertTrue(Screens.waitFor(() -> seen.size() == 6));
        assertEquals(Arrays.asList("failure", "finish"), seen.subList(4, 6));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
