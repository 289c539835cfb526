/*
 * One archive tab: reads a chart type and device id from its arguments, then builds a line chart
 * and a seven-column grid list when its view is lazily created. When lazyData runs, it asks the
 * presenter to load the list and the chart data for that device and type. The presenter answers
 * through showChart, which fills the chart. onCreate must read the arguments before lazyData,
 * which needs both values.
 */
package com.ralvonia.catlitter.home.cat.archive.item

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager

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
import kotlinx.android.synthetic.main.fragment_cat_archive_item.*

private const val ARG_PARAM1 = "param1"
/**
 * Bundle keys shared by newInstance and onCreate; the first holds the chart type, the second the
 * device id.
 */
private const val ARG_PARAM2 = "param2"

class CatArchiveItemFragment : BaseLazyFragment<CatArchiveItemFragmentPresenter>(), CatArchiveItemFragmentContract.View {

    /**
     * Both stay null until onCreate finds arguments, which only newInstance sets here.
     */
    private var chartType: String? = null
    private var deviceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            chartType = it.getString(ARG_PARAM1)
            deviceId = it.getString(ARG_PARAM2)
        }
    }

    override fun initLazyView(view: android.view.View, savedInstanceState: Bundle?) {

        initChart()

        // Seven cells per grid row.
        val layoutManager = GridLayoutManager(mContext, 7)
        cat_archive_item_rv.layoutManager = layoutManager
        mPresenter?.bindRecyclerView(cat_archive_item_rv)

    }

    private fun initChart() {

        val description = chart.description
        description.isEnabled = false

        chart.setDrawBorders(false)
        //在绘制图表时，是否在图表的背景上绘制一个矩形（使用已定义的填充和/或背景颜色）
        chart.setDrawGridBackground(false)
        //这将“拾取”彩色的ARGB值，并使用它们来设置图表的背景颜色。
        chart.setBackgroundColor(Color.WHITE)

        // Touch stays on so taps highlight a point and show the marker; dragging is allowed,
        // scaling and pinch zoom are not.
        chart.setTouchEnabled(true)

        chart.setDragEnabled(true)
        chart.setScaleEnabled(false)

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        val mv = MyMarkerView(mContext, R.layout.custom_marker_view)
        mv.setChartView(chart) // For bounds control
        chart.marker = mv // Set the marker to the chart

        chart.setPinchZoom(false)

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        val leftAxis = chart.axisLeft

        val rightAxis = chart.axisRight
        rightAxis.isEnabled=false

        chart.axisLeft.isEnabled=false

        // The left axis is hidden, but these bounds still fix the 0 to 10 range that the data set,
        // left-dependent by default, is drawn against; the fill formatter in showChart also reads
        // this minimum.
        leftAxis.axisMaximum = 10f
        leftAxis.axisMinimum = 0f
    }

    /**
     * The first call builds a styled data set; later calls keep that set and only swap its
     * entries.
     */
    override fun showChart(values: ArrayList<Entry>) {
        val color = ContextCompat.getColor(mContext!!,R.color.colorPowderBlue)
        // Reuses the first data set and notifies the set, the data and the chart in turn so bounds
        // are recomputed before redrawing.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            set1.notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(values, "")

            set1.setDrawIcons(false)

            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            set1.color = color
            set1.setCircleColor(color)

            // line thickness and point size
            set1.lineWidth = 1f
            set1.circleRadius = 3f

            // draw points as solid circles
            set1.setDrawCircleHole(false)

            // text size of values
            set1.valueTextSize = 9f

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f)

            // set the filled area
            set1.setDrawFilled(true)

            // fill down to the left axis minimum
            set1.fillFormatter = IFillFormatter { dataSet, dataProvider ->
              chart.axisLeft.axisMinimum

            }

            // set color of filled area
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // drawables only supported on api level 18 and above
                val drawable = ContextCompat.getDrawable(mContext!!, R.drawable.bg_theme_color_gradient)
                // On API 18 and up the area under the line gets the gradient drawable; older
                // devices fall back to the plain line color.
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = color
            }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)

            // set data
            chart.data = data
        }


        // Runs on every call, so each update replays a 1500 ms vertical animation.
        chart.animateY(1500)

        // The legend is off; the data set label is empty anyway.
        val l = chart.legend
        l.isEnabled = false

    }

    private fun setData(count: Int, range: Float) {

        val values = ArrayList<Entry>()

        for (i in 0 until count) {

            val value = (Math.random() * range).toFloat()

            values.add(Entry(i.toFloat(), value))
        }
    }

    /**
     * The !! calls throw if the fragment was created without newInstance arguments.
     */
    override fun lazyData() {
        mPresenter?.loadData()
        mPresenter?.loadCharData(deviceId!!, chartType!!)

    }

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_cat_archive_item

    companion object {

        /**
         * Storing the values as fragment arguments lets them be read again in onCreate after the
         * framework recreates the fragment.
         */
        @JvmStatic
        fun newInstance(chartType: String, deviceId: String) =
                CatArchiveItemFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, chartType)
                        putString(ARG_PARAM2, deviceId)
                    }
                }
    }


}
