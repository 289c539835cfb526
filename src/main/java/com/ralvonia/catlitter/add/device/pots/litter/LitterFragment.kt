/*
 * Shows one device's status and a line chart of its weight records, loading them when the fragment
 * first becomes visible. The device arrives through the arguments that newInstance sets.
 * initLazyView fills the labels and styles the chart, then lazyData asks the presenter for type
 * "1". The presenter answers through showChart, which either builds the single dataset or swaps
 * new values into it, and each spinner pick reloads with the position plus one as the type.
 */
package com.ralvonia.catlitter.add.device.pots.litter

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.ralvonia.catlitter.R
import com.ralvonia.catlitter.base.BaseLazyFragment
import com.ralvonia.catlitter.common.MyMarkerView
import com.ralvonia.catlitter.model.DeviceInfo

import kotlinx.android.synthetic.main.fragment_litter.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The fragment is its own spinner listener, so selection changes go straight to the presenter.
 */
class LitterFragment : BaseLazyFragment<LitterFragmentPresenter>(), LitterFragmentContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Set only from the arguments in onCreate. lazyData and onItemSelected force its id with !!,
     * so the fragment needs a DeviceInfo that has an id.
     */
    private var info: DeviceInfo? = null
    private var param2: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_litter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance stores a plain Parcelable under this key, so callers must pass a
            // DeviceInfo for this read to return it.
            info = it.getParcelable<DeviceInfo?>(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        device_pots_title_tv.text = "我是${info?.name}"
        device_pots_status_tv.text = if (info?.onlineType == 1) "设备在线" else "设备离线"
        device_pots_circle_tv.text = info?.today.toString()
        device_pots_circle_tv2.text = info?.census.toString()
        item_chart_unit_tv.text = "单位：kg"
        item_chart_sp.onItemSelectedListener = this

        initChart()
    }

    override fun lazyData() {
        // Type "1" matches spinner position 0, since onItemSelected sends position + 1.
        mPresenter?.loadData(info?.id!!, "1")
    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    private fun initChart() {
        //图表baby初始化属性（数据为空）
        run {
            // no description text
            val description = item_chart_chart.description
            description.isEnabled = false

            // enable touch gestures
            item_chart_chart.setDrawBorders(false)
            item_chart_chart.setDrawGridBackground(false)
            item_chart_chart.setBackgroundColor(Color.WHITE)
            // Touch and drag stay on so entries can be tapped and the line panned, while scaling
            // is off on both axes.
            item_chart_chart.setTouchEnabled(true)
            // enable scaling and dragging
            item_chart_chart.isDragEnabled = true
            item_chart_chart.setScaleEnabled(false)
            /**
             * 设置解决图标标记 展示的样式
             */
            val mv = MyMarkerView(mContext, R.layout.custom_marker_view)
            mv.chartView = item_chart_chart
            item_chart_chart.marker = mv
            // if disabled, scaling can be done on x- and y-axis separately
            item_chart_chart.setPinchZoom(false)
            val xAxis = item_chart_chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(true)
            val leftAxis = item_chart_chart.axisLeft
            val rightAxis = item_chart_chart.axisRight
            rightAxis.isEnabled = false
            leftAxis.setDrawGridLines(false)
            // The left axis is pinned to 0–20 instead of following the data, and the fill
            // formatter in showChart reads this minimum.
            leftAxis.axisMaximum =20f
            leftAxis.axisMinimum=0f
        }
    }

    /**
     * 数据变化后调用
     */
    override fun showChart(values: ArrayList<Entry>) {
        val color = ContextCompat.getColor(mContext!!, R.color.colorPowderBlue) // 设置ui颜色风格
        var set1: LineDataSet
        // A chart that already holds a dataset is updated in place and keeps the styling from the
        // else branch; only the first call builds the dataset.
        if (item_chart_chart.data != null &&
                item_chart_chart.data.dataSetCount > 0
        ) {
            set1 = item_chart_chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            // Notifies the dataset, then LineData, then the chart, so min/max and the drawn range
            // are recomputed from the new values.
            set1.notifyDataSetChanged()
            (item_chart_chart.data).notifyDataChanged()
            item_chart_chart.notifyDataSetChanged()
        } else {

            // create a dataset and give it a type
            set1 = LineDataSet(values, "")
            set1.setDrawIcons(false)

            set1.setDrawValues(false)
            set1.setDrawCircles(false)
            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

            //自定义节点大小
            set1.lineWidth = 1f
            set1.circleRadius = 3f

            set1.setDrawCircleHole(false)
            set1.valueTextSize = 9f
            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f)
            // set the filled area
            set1.setDrawFilled(true)
            // The fill reaches down to the left axis minimum, which is 0 here, so the area under
            // the line is shaded to the chart bottom.
            set1.fillFormatter = IFillFormatter { dataSet, dataProvider ->
                val leftAxis = item_chart_chart.axisLeft
                leftAxis.axisMinimum
            }
            /**
             * 设置渐变图片
             */
            // set colr of filled area
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val drawable = ContextCompat.getDrawable(mContext!!, R.drawable.bg_theme_color_gradient)
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = color
            }
            val dataSets = java.util.ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            // create a data object with the data sets
            val data = LineData(dataSets)
            // set data
            item_chart_chart.data = data
        }
        // This runs on every call, so each reload replays the 1.5-second sweep along x.
        item_chart_chart.animateX(1500)
        with(item_chart_chart.legend) {
            this.isEnabled = false//不显示标注
        }
    }

    /**
     * 图表baby设置数据
     *
     * @param count 数量
     * @param range range
     */
    private fun setData(count: Int, range: Float) {
        val values = ArrayList<Entry>()


        for (i in 0 until count) {
            val value = (Math.random() * range).toFloat()
            values.add(Entry(i.toFloat(), value))
        }


    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Restyles the chosen spinner row. view can be null or not a TextView, and in that case the
     * as? cast skips the styling.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (view as? TextView)?.apply {
            this.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPowderBlue))
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        // Position 0 maps to type "1" and position 2 to type "3".
        mPresenter?.loadData(info?.id!!, (position + 1).toString())
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Parcelable, param2: String) : LitterFragment {
            return LitterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
