/*
 * Lenient converters that turn strings or arbitrary objects into numbers, booleans or non-null
 * strings, falling back to 0, false or an empty string instead of throwing. Also provides helpers
 * for a public storage path, the app label and dropping a decimal part.
 */
package com.gartevan.snake.vivo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

public class Utils {
    /**
     * Parses in base 10 after trimming; for example " 42 " gives 42, while "4.2" or an
     * out-of-range value gives 0.
     */
    public static int getInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(s.trim(), 10);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Works on the toString of any object, so an Integer 7 or the string " 7 " both give 7, while
     * a Double 7.0 becomes "7.0", fails to parse and yields 0.
     */
    public static int checkInt(Object obj) {
        if (obj == null) {
            return 0;
        }

        try {
            return Integer.valueOf(obj.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;

    }


    public static double checkDouble(Object obj) {
        if (obj == null) {
            return 0;
        }

        try {
            return Double.valueOf(obj.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long checkLong(Object obj) {
        if (obj == null) {
            return 0;
        }

        try {
            return Long.valueOf(obj.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only text equal to "true", ignoring case, gives true; "yes" or "1" give false.
     */
    public static boolean checkBoolean(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            return Boolean.valueOf(obj.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String checkEmpty(Object obj) {
        if (obj == null) {
            return "";
        }
        if (TextUtils.isEmpty(obj.toString())) {
            return "";
        }
        return obj.toString();
    }
    /***
     * 获取图片存取的文件夹
     *
     * @param type {@link android.os.Environment#DIRECTORY_DCIM} 照片 且自带分享功能{@link android.os.Environment#DIRECTORY_PICTURES} 照片 {@link android.os.Environment#DIRECTORY_DOWNLOADS} 下载文档
     * @param app  指定文件夹
     */
    public static String buildFolder(String type, String app) {

        if (app == null) {
            return null;
        }
        // Appends app as a path segment under the public directory for type; for example, the
        // Pictures directory plus "MyApp" gives a path ending in Pictures/MyApp.
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(type));
        return Uri.withAppendedPath(uri, app).getPath();
    }

    public static String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String orderAmount(String monpay){
        if (TextUtils.isEmpty(monpay)) {
            return monpay;
        }
        if (!monpay.contains(".")) {
            return monpay;
        }
        // Truncates at the first dot without rounding: "12.99" gives "12", and ".5" gives an empty
        // string.
        return monpay.substring(0, monpay.indexOf("."));
    }
}
