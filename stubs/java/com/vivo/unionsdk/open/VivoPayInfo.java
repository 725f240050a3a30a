// Stand-in for the vivo union SDK's pay order: the values the builder was given, by name (logged
// by the pay stand-in).
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class VivoPayInfo {
    final Map<String, String> values;

    private VivoPayInfo(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        private Builder put(String name, String value) {
            values.put(name, value);
            return this;
        }

        public Builder setAppId(String v) {
            return put("appId", v);
        }

        public Builder setCpOrderNo(String v) {
            return put("cpOrderNo", v);
        }

        public Builder setExtInfo(String v) {
            return put("extInfo", v);
        }

        public Builder setNotifyUrl(String v) {
            return put("notifyUrl", v);
        }

        public Builder setOrderAmount(String v) {
            return put("orderAmount", v);
        }

        public Builder setProductDesc(String v) {
            return put("productDesc", v);
        }

        public Builder setProductName(String v) {
            return put("productName", v);
        }

        public Builder setBalance(String v) {
            return put("balance", v);
        }

        public Builder setVipLevel(String v) {
            return put("vipLevel", v);
        }

        public Builder setRoleLevel(String v) {
            return put("roleLevel", v);
        }

        public Builder setParty(String v) {
            return put("party", v);
        }

        public Builder setRoleId(String v) {
            return put("roleId", v);
        }

        public Builder setRoleName(String v) {
            return put("roleName", v);
        }

        public Builder setServerName(String v) {
            return put("serverName", v);
        }

        public Builder setVivoSignature(String v) {
            return put("vivoSignature", v);
        }

        public Builder setExtUid(String v) {
            return put("extUid", v);
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(values);
        }
    }
}
