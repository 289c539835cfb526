/*
 * Fetches a device's weight records for an id and type over Retrofit and turns each record into a
 * chart point, with the record id on the x axis and its weight on the y axis. The request runs
 * asynchronously through BaseCallBack. On a good reply the presenter refills one reused list and
 * hands it to the attached view's showChart.
 */
package com.ralvonia.catlitter.add.device.pots.food

import com.github.mikephil.charting.data.Entry
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.WeightList
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.ToastUtils

import retrofit2.Call
import retrofit2.Response

class FoodFragmentPresenter : FoodFragmentContract.Presenter() {
    private val values = ArrayList<Entry>()
    override fun loadData(id: String, type: String) {
        val netApi = RetrofitHelper.getRetrofit().create(NetApi::class.java)
        val call = netApi.catWeicghtById(id, type)
        // mContext must be non-null when loadData runs, or the !! throws before the request is
        // queued.
        call.enqueue(object : BaseCallBack<WeightList?>(mContext!!) {
            override fun onSuccess(call: Call<WeightList?>, response: Response<WeightList?>) {
                // A missing body or any nonzero code shows the message as a toast and returns
                // early, so the chart keeps whatever it showed before.
                if (response.body() == null || response.body()!!.code != 0) {
                    ToastUtils.errorShort(response.body()?.msg)
                    return
                }
                values.clear()
                if (response.body() != null && response.body()!!.deviceEntities != null) {
                    for (record in response.body()!!.deviceEntities) {
                        values.add(Entry(java.lang.Float.valueOf(record.id), java.lang.Float.valueOf(record.weight)))
                    }
                }
                if (mView != null) {
                    mView!!.showChart(values)
                }
            }
        })
    }
}
