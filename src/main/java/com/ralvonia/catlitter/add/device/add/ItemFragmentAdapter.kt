/*
 * Pages over a fragment list that it reads live, so added fragments appear after
 * notifyDataSetChanged.
 */
package com.ralvonia.catlitter.add.device.add

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

class ItemFragmentAdapter(
        private val fs: List<Fragment>,
        fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fs[position]
    }

    override fun getCount(): Int {
        return fs.size
    }

    override fun getItemPosition(ob: Any): Int {
        // Marks every page as changed, so each notifyDataSetChanged makes the pager rebuild all
        // pages from getItem.
        return PagerAdapter.POSITION_NONE
    }
}
