/*
 * Requests a device's weight records for the litter screen and converts them to chart entries,
 * with the record id as x and the weight as y, then delivers them to the view's showChart. Error
 * replies stop early with a toast and leave the chart as it was.
 */
package com.ralvonia.catlitter.add.device.pots.litter

import com.github.mikephil.charting.data.Entry
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.WeightList
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.ToastUtils

import retrofit2.Call
import retrofit2.Response

class LitterFragmentPresenter : LitterFragmentContract.Presenter() {
    /**
     * One list is reused across loads: it is cleared before refilling, and the same instance goes
     * to the view each time.
     */
    private val values = ArrayList<Entry>()
    override fun loadData(id: String, type: String) {
        val retrofit = RetrofitHelper.getRetrofit()
        val netApi = retrofit.create(NetApi::class.java)
        val call = netApi.catWeicghtById(id, type)
        call.enqueue(object : BaseCallBack<WeightList?>(mContext!!) {
            override fun onSuccess(call: Call<WeightList?>, response: Response<WeightList?>) {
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
                // If no view is attached when the reply arrives, the entries are built but not
                // shown.
                if (mView != null) {
                    mView!!.showChart(values)
                }
            }
        })
    }
}
