/*
 * Computes screen measurements, caches them in static fields, and converts dp values or dimension
 * resources to whole pixels. getFragmentHeight recalculates the status bar height, the action bar
 * height and the usable height on every call and stores them. Other readers of these fields
 * therefore see the values from its most recent run.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;

@Deprecated
public class ScreenUtil {
    public static       float mScaledDensity;
    public static       int   m1dp;
    public static       int   m2dp;
    public static       int   m4dp;
    public static       int   m5dp;
    public static       int   m6dp;
    public static       int   m8dp;
    public static       int   m12dp;
    public static       int   m14dp;
    public static       int   m18dp;
    public static       int   m20dp;
    public static       int   m24dp;
    public static       int   m36dp;
    public static       int   m42dp;
    public static       int   m48dp;
    public static       int   m50dp;
    public static       int   m56dp;
    public static       int   m64dp;
    public static       int   m72dp;
    public static       int   m86dp;
    public static       int   m98dp;
    public static       int   mScreenHeight;
    public static       int   mScreenWidth;
    public static       int   mActionbarHeight;
    public static       int   mStatusbarHeight; //Top status bar
    public static       int   mFragmentHeight; //screen height without status bar and actionbar

    public static int getFragmentHeight(@NonNull Context context) {
        // On older platforms, and when no window manager is available, the last cached height is
        // returned, which is 0 if it was never computed.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return mFragmentHeight;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return mFragmentHeight;

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimension is missing, the status bar height from the previous call is
        // kept.
        if (resourceId > 0) {
            mStatusbarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        TypedValue typedValue = new TypedValue();
        if(context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            mActionbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, metrics);
        }

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion > Build.VERSION_CODES.N_MR1) {
            try {
                // Reads a hidden DisplayMetrics field through reflection; any failure falls back
                // to heightPixels.
                Field field = metrics.getClass().getDeclaredField("appHeight");
                field.setAccessible(true);
                int appHeight = (int) field.get(metrics);

                // Example: a height of 1920 px with a 63 px status bar and a 147 px action bar
                // gives 1710 px. appHeight is used instead only when it differs from heightPixels.
                if (appHeight != metrics.heightPixels) {
                    mFragmentHeight = appHeight - mStatusbarHeight - mActionbarHeight;
                } else {
                    mFragmentHeight = metrics.heightPixels - mStatusbarHeight - mActionbarHeight;
                }
            } catch (Exception e) {
                mFragmentHeight = metrics.heightPixels - mStatusbarHeight - mActionbarHeight;
            }
        } else {
            mFragmentHeight = metrics.heightPixels - mStatusbarHeight - mActionbarHeight;
        }
        return mFragmentHeight;
    }

    public static int getPxFromDp(@NonNull Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates: 8 dp at density 2.625 is 21.0 px, while 5 dp is 13.125 and gives 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int getPxFromResource(@NonNull Context context, @DimenRes int dimenRes) {
        // The float size is truncated, not rounded.
        return (int) context.getResources().getDimension(dimenRes);
    }
}
