package com.ralvonia.catlitter.home.box

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvonia.catlitter.utils.CommonUtils

class BoxLeftDecoration : RecyclerView.ItemDecoration(){
    /**
     * This sets spacing only. The first row gets a 10dp top gap, and the last row a 10dp bottom gap.
     */
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent?.getChildLayoutPosition(view)
        if (position==0){//第一个item顶部留出间距
            outRect?.top = CommonUtils.dip2px(parent?.context, 10f)
        }
        else if (position==parent?.adapter?.itemCount?.minus(1)){
            outRect?.bottom = CommonUtils.dip2px(parent?.context, 10f)
        }
    }
}
