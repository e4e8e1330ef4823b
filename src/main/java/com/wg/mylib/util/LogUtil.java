package com.wg.mylib.util;

import android.util.Log;

/**
 * LogCat管理类
 * 
 */
public class LogUtil
{

  /**
   * 日志TAG
   */
  private static final String TAG = "demo_log";

  /**
   * 发送一个信息类型的（info）日志
   * 
   * @param log
   *          设置日志的信息
   */
  public static void info(String log)
  {
    // Every message goes out at info level under one fixed tag, so filtering logcat by that tag
    // shows all of them.
    Log.i(TAG, log);
  }

}
