/*
 * Binds a list of cats to a RecyclerView and fetches chart data for a device, turning each weight
 * or defecation record into a chart point that is handed to the view. bindRecyclerView must be
 * called before loadData, because loadData uses the adapter, which only bindRecyclerView creates.
 * Both network callbacks write into the same values list: each clears it, refills it and passes it
 * to showChart. A response whose code is not 0 shows the server message as a toast instead.
 */
package com.ralvonia.catlitter.home.cat.archive.item

import android.support.v7.widget.RecyclerView

import com.github.mikephil.charting.data.Entry
import com.ralvonia.catlitter.base.BaseCallBack
import com.ralvonia.catlitter.model.CatInfo
import com.ralvonia.catlitter.model.DefecationList
import com.ralvonia.catlitter.model.WeightList
import com.ralvonia.catlitter.net.NetApi
import com.ralvonia.catlitter.net.RetrofitHelper
import com.ralvonia.catlitter.utils.ToastUtils

import retrofit2.Call
import retrofit2.Response

class CatArchiveItemFragmentPresenter : CatArchiveItemFragmentContract.Presenter() {

    /**
     * lateinit, so calling loadData before bindRecyclerView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit  var adapter: CatArchiveItemAdapter

    /**
     * The adapter is given this same list object, so changing it and then notifying the adapter
     * changes the rows on screen.
     */
    private val data: ArrayList<CatInfo>
    private val values = java.util.ArrayList<Entry>()

    init {
        data = ArrayList<CatInfo>()
    }

    override fun bindRecyclerView(view: RecyclerView) {
        adapter = CatArchiveItemAdapter(data)
        adapter.bindToRecyclerView(view)
    }

    override fun loadData() {
        // Only empties the list and refreshes the adapter; no request is made here.
        data.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Both checks run, so a type containing both labels starts two requests that share one values
     * list and call showChart twice. The label string is matched by substring, and the request always
     * sends "1" regardless of type.
     */
    override  fun loadCharData(deviceId : String, type: String){
        if(type.contains("体重")){
            weight(deviceId,"1")
        }
        if(type.contains("排泄")){
            defecation(deviceId,"1")
        }
    }

    private fun weight(deviceId: String, type : String) {
        RetrofitHelper.getRetrofit().create(NetApi::class.java)
                .catWeicghtById(deviceId, type)
                .enqueue(object : BaseCallBack<WeightList>() {
                    override fun onSuccess(call: Call<WeightList>, response: Response<WeightList>) {
                        // A missing body makes code null, which is not 0, so the else branch runs
                        // and shows a toast with a null message.
                        if (response.body()?.code == 0) {
                            values.clear()

                            // If the record list is null, values stays empty and showChart still
                            // runs with no points.
                            if (response.body()?.deviceEntities != null) {
                                for (record in (response.body()?.deviceEntities
                                        ?: throw NullPointerException())) {
                                    // The record id is the x value and the weight is the y value;
                                    // for example, id 3 with weight 4.5 becomes Entry(3f, 4.5f).
                                    values.add(Entry(record.id.toFloat(), record.weight.toFloat()))
                                }
                            }
                            mView?.showChart(values)
                        } else {
                            ToastUtils.errorShort(response.body()?.msg)
                        }
                    }

                })
    }

    private fun defecation(deviceId: String, type: String) {
        RetrofitHelper.getRetrofit().create(NetApi::class.java)
                .catDefecationById(deviceId,type)
                .enqueue(object : BaseCallBack<DefecationList>() {
                    override fun onSuccess(call: Call<DefecationList>, response: Response<DefecationList>) {
                        if (response.body()?.code == 0) {
                            // This clears whatever the weight callback put into values, because
                            // the two callbacks share the list.
                            values.clear()

                            if (response.body()?.defecationEntities != null) {
                                for (record in (response.body()?.defecationEntities ?: throw NullPointerException())) {
                                    // Defecation records are also plotted as their weight against
                                    // their id.
                                    values.add(Entry(record.id.toFloat(), record.weight.toFloat()))
                                }
                            }
                            mView?.showChart(values)
                        } else {
                            ToastUtils.errorShort(response.body()?.msg)
                        }
                    }

                })
    }
}
