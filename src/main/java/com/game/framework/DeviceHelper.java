/*
 * Reads the running package's name and version code through Cocos2dxActivity's static context, so
 * both methods rely on the engine activity existing.
 */
package com.game.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Facts about the running app, read from the engine's context.
 */
public class DeviceHelper {
    public static int getVersionCode() {
        Context context = Cocos2dxActivity.getContext();
        try {
            // A lookup failure is printed and reported as version 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getPackageName() {
        return Cocos2dxActivity.getContext().getPackageName();
    }
}
