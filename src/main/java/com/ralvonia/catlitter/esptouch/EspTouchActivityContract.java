package com.ralvonia.catlitter.esptouch;

import com.ralvonia.catlitter.base.BasePresenter;
import com.ralvonia.catlitter.base.BaseView;

public interface EspTouchActivityContract {

  /**
   * Callbacks the presenter uses to update the provisioning screen.
   */
  interface View extends BaseView {

    /**
     * 配网信息
     * @param ssid wifi名称
     * @param bssid wifi的bssid
     * @param enabled 配网按钮是否可用
     */
    void wifiMsg(String ssid, String bssid, boolean enabled);

    /**
     * 设置提示信息
     * @param msg 提示信息
     */
    void set5g(String msg);
  }

  /**
   * The Wi-Fi lookup and the configuration task belong in this class; the view only shows results.
   */
  abstract class Presenter extends BasePresenter<View> {

    /**
     * 初始化wifi获取ssid
     */
    abstract void initWifi();

    /**
     * 开始配网
     * @param pwd 密码
     * @param taskResultCountStr 值为1即可
     * @param isBroadcast 是否是广播
     */
    abstract void startConfig(String pwd, String taskResultCountStr, boolean isBroadcast);
  }
}
