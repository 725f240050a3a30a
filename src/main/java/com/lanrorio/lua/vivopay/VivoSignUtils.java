package com.lanrorio.lua.vivopay;

import com.gartevan.sdk.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    /**
     * vivo's rule: drop empty values and the signature fields, sort by name, join name=value
     * with &, append "&" + md5(appKey); the signature is the md5 of that string (lower-case hex).
     */
    public static String getVivoSign(Map<String, String> params, String appKey) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null || value.isEmpty() || "signature".equals(key) || "signMethod".equals(key)) {
                continue;
            }
            sorted.put(key, value);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(Md5Utils.md5(appKey).toLowerCase());
        return Md5Utils.md5(sb.toString()).toLowerCase();
    }
}
