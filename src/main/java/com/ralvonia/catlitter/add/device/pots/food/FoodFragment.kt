/*
 * Shows the automatic feeder panel for one device. newInstance puts the DeviceInfo and a label
 * into the arguments bundle, and onCreate reads them back. Later, initLazyView fills the header
 * texts, wires the add-food button and spinner, and configures the line chart. Data requests go to
 * the presenter with the device id and a period string. lazyData sends "1", and each spinner pick
 * sends its position plus one. The view contract's showChart receives chart entries and either
 * refreshes the existing data set in place or builds a new styled one. Because of this, initChart
 * must run before any data arrives.
 */
package com.ralvonia.catlitter.add.device.pots.food

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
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
import com.ralvonia.catlitter.common.UIhelper
import com.ralvonia.catlitter.model.DeviceInfo

/**
 * A simple [Fragment] subclass.
 */
class FoodFragment : BaseLazyFragment<FoodFragmentPresenter>(),
    FoodFragmentContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Set only from the "param1" argument. Several calls use info?.id!!, so a missing argument or
     * id throws there.
     */
    private var info: DeviceInfo? = null
    /**
     * Holds the label passed as the second argument.
     */
    private var param2: String? = null

    override fun initPresenter() {
        mPresenter?.onCreate(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_food
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read here, before the lazy view runs. If there are none, info stays null
        // and the header templates print the word null.
        arguments?.let {
            info = it.getParcelable("param1")
            param2 = it.getString("param2")
        }
    }

    override fun initLazyView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food).setOnClickListener {
            // mContext must be non-null here, or !! throws.
            UIhelper.dialogAddFood(mContext!!) { _, _, _ ->

            }
        }
        requireView().findViewById<TextView>(R.id.device_pots_title_tv).text = "我是${info?.name}"
        // Only onlineType 1 shows the online text. Any other value, including a null info, shows
        // the offline text.
        requireView().findViewById<TextView>(R.id.device_pots_status_tv).text =
            if (info?.onlineType == 1) "设备在线" else "设备离线"
        requireView().findViewById<TextView>(R.id.device_pots_circle_tv).text =
            "${info?.today}"
        requireView().findViewById<TextView>(R.id.device_pots_circle_tv2).text =
            "${info?.census}"
        requireView().findViewById<TextView>(R.id.item_chart_unit_tv).text =
            "单位：g"

        requireView().findViewById<Spinner>(R.id.item_chart_sp).onItemSelectedListener = this
        requireView().findViewById<TextView>(R.id.item_chart_title_tv).text = "设备喂食监测"
        // Bounds must be set because setCompoundDrawables draws using the drawable's existing
        // bounds. Without them the icon would not appear.
        val drawable = mContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_food) }
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        requireView().findViewById<TextView>(R.id.item_chart_title_tv).setCompoundDrawables(drawable, null, null, null)
        // Runs last, so the chart is configured before the presenter can push entries through
        // showChart.
        initChart()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * "1" matches what onItemSelected sends for the spinner's first entry, which it shows on opening.
     */
    override fun lazyData() {
        // Throws if info or its id is null.
        mPresenter?.loadData(info?.id!!, "1")
    }

    /**
     * Configures the chart once with touch and drag on, scaling and pinch zoom off, and a marker.
     * It puts the x axis at the bottom without grid lines and fixes the left axis at 0 to 20.
     */
    private fun initChart() {
        requireView().findViewById<LineChart>(R.id.item_chart_chart).run {
            // no description text
            this.description.isEnabled = false
            setDrawBorders(false)
            setDrawGridBackground(false)
            setBackgroundColor(Color.WHITE)

            setTouchEnabled(true)

            // enable dragging, disable scaling
            isDragEnabled = true
            setScaleEnabled(false)

            val mv = MyMarkerView(mContext, R.layout.custom_marker_view)

            mv.setChartView(this) // For bounds control

            marker = mv // Set the marker to the chart

            setPinchZoom(false)

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(true)
            }
            axisLeft.apply {
                // axisRight resolves to the chart's right axis through the outer run receiver, so
                // this hides the right-hand axis.
                axisRight.isEnabled = false
                setDrawGridLines(false)
                // With a fixed range the axis does not rescale to the data. The fill formatter in
                // showChart also reads this minimum.
                axisMaximum = 20f
                axisMinimum = 0f
            }
        }
    }

    override fun showChart(values: ArrayList<Entry>) {
        val color = ContextCompat.getColor(mContext!!, R.color.colorPowderBlue)
        // If the chart already holds a data set, the first one is reused so its styling is kept.
        // Otherwise a new set is built.
        if (requireView().findViewById<LineChart>(R.id.item_chart_chart).data != null && requireView().findViewById<LineChart>(
                R.id.item_chart_chart
            ).data.dataSetCount > 0
        ) {
            (requireView().findViewById<LineChart>(R.id.item_chart_chart).data.getDataSetByIndex(0) as LineDataSet).apply {
                // Replaces all entries of the existing set; it does not append to them.
                this.values = values
                notifyDataSetChanged()
            }
            // The data set, the chart data and then the chart are notified in that order, so
            // recomputed ranges reach the chart before it redraws.
            requireView().findViewById<LineChart>(R.id.item_chart_chart).data.notifyDataChanged()
            requireView().findViewById<LineChart>(R.id.item_chart_chart).notifyDataSetChanged()
        } else {
            // The label is empty because the legend is turned off below.
            LineDataSet(values, "").apply {
                setDrawIcons(false)
                setDrawValues(false)
                setDrawCircles(false)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                lineWidth = 1f
                // The circle radius and hole settings have no visible effect while circle drawing
                // is off.
                circleRadius = 3f
                setDrawCircleHole(false)
                valueTextSize = 9f
                // The highlight line is drawn dashed, 10 on and 5 off, with phase 0.
                enableDashedHighlightLine(10f, 5f, 0f)
                setDrawFilled(true)
                // The fill reaches down to the left axis minimum, which is 0 from initChart, so
                // the whole area under the line is shaded.
                fillFormatter =
                    IFillFormatter { dataSet, dataProvider -> requireView().findViewById<LineChart>(R.id.item_chart_chart).axisLeft.axisMinimum }
                // On API 18 and above a gradient drawable fills the area. Older versions fall back
                // to a solid powder-blue color.
                if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // fill drawable only supported on api level 18 and above
                    val drawable = ContextCompat.getDrawable(mContext!!, R.drawable.bg_theme_color_gradient)
                    fillDrawable = drawable
                } else {
                    fillColor = color;
                }
            }.let { that ->
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(that) // add the data sets

                // create a data object with the data sets
                val data = LineData(dataSets)
                // set data
                requireView().findViewById<LineChart>(R.id.item_chart_chart).setData(data)
            }
        }
        // Runs on every call, so each reload replays a 1500 ms animation along the x axis.
        requireView().findViewById<LineChart>(R.id.item_chart_chart).animateX(1500)
        //legend
        val l = requireView().findViewById<LineChart>(R.id.item_chart_chart).legend
        l.isEnabled = false
    }

    private fun setData(count: Int, range: Float) {
        val values = ArrayList<Entry>()
        for (i in 0 until count) {
            val value = (Math.random() * range)
            values.add(Entry(i.toFloat(), value.toFloat()))
        }
    }

    /**
     * Restyles the selected item to powder blue at 14sp. The safe cast skips this when the view is
     * null or is not a TextView.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (view as? TextView)?.apply {
            setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPowderBlue))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        // Positions start at 0, so picking the third entry (position 2) sends type "3".
        mPresenter?.loadData(info?.id!!, "${position + 1}")
    }

    companion object {

        /**
         * The keys "param1" and "param2" must match the ones onCreate reads back, or info and the
         * label stay null.
         */
        @JvmStatic
        fun newInstance(param1: Parcelable, param2: String) =
            FoodFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
