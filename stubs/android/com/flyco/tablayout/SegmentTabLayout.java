// Stand-in for FlycoTabLayout (com.flyco.tablayout, tab bars): a segmented row of title tabs (TextViews) that switch fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {
    private TabFragments fragments;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The library throws IllegalStateException for empty titles, but here an empty array just
     * yields an empty row.
     */
    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> list) {
        fragments = new TabFragments(activity, containerViewId, list);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            // Clicks only switch tabs, because this stub offers no select listener.
            tv.setOnClickListener(v -> select(position));
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == position);
            tv.setBackgroundColor(i == position ? 0xFF4A90E2 : 0);
            tv.setTextColor(i == position ? 0xFFFFFFFF : 0xFF4A90E2);
        }
        fragments.show(position);
    }
}
