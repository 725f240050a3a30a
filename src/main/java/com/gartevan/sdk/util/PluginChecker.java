/*
 * Decides whether a named ad plugin can be used. Names in the RePlugin list are checked as
 * installed RePlugin plugins. Names in the local list are checked by loading a known manager class
 * from the bundled library. A name in neither list, a local name with no matching branch, or a
 * class that cannot be found each yield false.
 */
package com.gartevan.sdk.util;

import com.gartevan.sdk.common.PluginConfig;
import com.qihoo360.replugin.RePlugin;

public class PluginChecker {

    public static boolean isPluginAvailable(String packageName) {

        // The RePlugin list is checked first, so a name in both lists is never probed by class
        // loading.
        if (PluginConfig.RE_PLUGIN_LIST.contains(packageName)) {
            return RePlugin.isPluginInstalled(packageName);
        } else if (PluginConfig.LOCAL_PLUGIN_LIST.contains(packageName)) {
            try {
                if ("MadPlugin".equals(packageName)) {
                    return Class.forName("com.gartevan.meizulibrary.managers.LoadManager") != null;
                } else if ("VadPlugin".equals(packageName)) {
                    return Class.forName("com.gartevan.vivolibrary.managers.LoadManager") != null;
                } else if ("OadPlugin".equals(packageName)) {
                    return Class.forName("com.gartevan.oppolibrary.managers.LoadManager") != null;
                } else if ("FadPlugin".equals(packageName)) {
                    return Class.forName("com.gartevan.f4399library.managers.LoadManager") != null;
                } else if ("UCadPlugin".equals(packageName)) {
                    return Class.forName("com.gartevan.uclibrary.managers.LoadManager") != null;
                } else if ("OPENGadPlugin".equals(packageName)) {
                    // This name is reported available without any class check.
                    return true;
                } else if ("TadPlugin".equals(packageName)) {
                    return Class.forName(PluginConfig.TAD_LOAD_MANAGER) != null;
                } else if ("FHAdPlugin".equals(packageName)) {
                    return Class.forName("com.gartevan.horselibrary.managers.LoadManager") != null;
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
