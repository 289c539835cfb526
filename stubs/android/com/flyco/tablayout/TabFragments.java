// Stand-in for FlycoTabLayout (com.flyco.tablayout, tab bars): shared helper that keeps one fragment per tab in a container, shown/hidden by support-v4 transactions.
package com.flyco.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class TabFragments {
    private final FragmentManager fm;
    private final List<Fragment> fragments = new ArrayList<>();

    /** Adds each fragment once under a per-tab tag; after recreation the fragments already added under those tags are reused. */
    TabFragments(FragmentActivity activity, int containerId, List<Fragment> list) {
        fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            String tag = "tab:" + containerId + ":" + i;
            Fragment f = fm.findFragmentByTag(tag);
            if (f == null) {
                f = list.get(i);
                ft.add(containerId, f, tag);
            }
            fragments.add(f);
        }
        ft.commit();
    }

    void show(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) ft.show(fragments.get(i));
            else ft.hide(fragments.get(i));
        }
        ft.commitAllowingStateLoss();
    }
}
