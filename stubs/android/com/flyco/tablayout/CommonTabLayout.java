// Stand-in for FlycoTabLayout (com.flyco.tablayout, tab bars): a row of icon+title tabs (TextViews) that can switch fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;
    private TabFragments fragments;

    /**
     * This stub reads no layout attributes such as the tl_ colours or the indicator, so the
     * colours below are fixed.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list leaves an empty row here, while the library throws IllegalStateException for a
     * null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> data, FragmentActivity activity, int containerViewId, ArrayList<Fragment> list) {
        fragments = new TabFragments(activity, containerViewId, list);
        tabs.clear();
        tabs.addAll(data);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(tabs.get(i).getTabTitle());
            tv.setOnClickListener(v -> {
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(current < tabs.size() ? current : 0);
    }

    public int getCurrentTab() {
        return current;
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == position;
            CustomTabEntity e = tabs.get(i);
            tv.setSelected(selected);
            tv.setTextColor(selected ? 0xFF4A90E2 : 0xFF888888);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, selected ? e.getTabSelectedIcon() : e.getTabUnselectedIcon(), 0, 0);
        }
        if (fragments != null) fragments.show(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }
}
