/*
 * Logs text at info level under the tag Yang only while isShow is false.
 */
package com.bradavik.sfq.uitl;

import android.util.Log;

public class LogUtil {
    public static boolean isShow = false;

    public static void logYang(String text){
        if(!isShow){
            Log.i("Yang",text);
        }

    }


}
