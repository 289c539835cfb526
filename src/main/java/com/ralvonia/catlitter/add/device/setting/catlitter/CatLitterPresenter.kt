/*
 * Issues three requests keyed by a device id through a NetApi service created from RetrofitHelper
 * on every call. Each call is enqueued asynchronously, and its result is reported by a separate
 * callback class.
 */
package com.ralvonia.catlitter.add.device.setting.catlitter

import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.CommonUtils

class CatLitterPresenter : CatLitterContract.Presenter() {
    override fun deviceRecovery(id: String) {
        RetrofitHelper.getRetrofit().create(NetApi::class.java).deviceRecovery(id)
            .enqueue(DeviceRecoveryCallback())
    }

    override fun deviceDelect(id: String) {
        RetrofitHelper.getRetrofit().create(NetApi::class.java).deviceDelect(id)
            .enqueue(DeviceDelectCallback())
    }

    override fun deviceUpdate(delay: String, id: String) {
        // The update call wraps delay and id in a map turned into a body by CommonUtils.getBody,
        // while the other two calls pass the id directly.
        val postFromMap = HashMap<String, String>()
        postFromMap["delay"] = delay
        postFromMap["id"] = id
        RetrofitHelper.getRetrofit().create(NetApi::class.java).deviceUpdate(CommonUtils.getBody(postFromMap))
            .enqueue(DeviceUpdateCallback())
    }
}
