// Stand-in for FlycoTabLayout (com.flyco.tablayout, tab bars): what a CommonTabLayout tab shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
