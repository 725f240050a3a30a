/*
 * Builds a payment request for the vivo union SDK from an order bean, signing the order fields
 * with the app key. createPayInfo first calls getSignature on the same bean, then copies the
 * bean's order and role fields into a VivoPayInfo builder together with that signature and the
 * caller's data as the external user id. getSignature gathers the same order and role values into
 * a map under fixed key names and delegates signing to VivoSignUtils. Both methods call
 * getRoleInfoBean repeatedly, so a bean without role info fails with a NullPointerException.
 */
package com.lanrorio.lua.vivopay;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;
import java.util.Map;

public class VivoSign {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String CP_ID = "YOUR_CP_ID";

    /**
     * The signature is computed before building, and data goes only into setExtUid, so the
     * external user id is not among the signed fields.
     */
    public static VivoPayInfo createPayInfo(String data,OrderBean bean) {
        String vivoSignature = getSignature(bean);
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(APP_ID)
                .setCpOrderNo(bean.getCpOrderNumber())
                .setExtInfo(bean.getExtInfo())
                .setNotifyUrl(bean.getNotifyUrl())
                .setOrderAmount(bean.getOrderAmount())
                .setProductDesc(bean.getProductDesc())
                .setProductName(bean.getProductName())
                .setBalance(bean.getRoleInfoBean().getBalance())
                .setVipLevel(bean.getRoleInfoBean().getVip())
                .setRoleLevel(bean.getRoleInfoBean().getLevel())
                .setParty(bean.getRoleInfoBean().getParty())
                .setRoleId(bean.getRoleInfoBean().getRoleId())
                .setRoleName(bean.getRoleInfoBean().getRoleName())
                .setServerName(bean.getRoleInfoBean().getServerName())
                .setVivoSignature(vivoSignature)
				.setExtUid(data)
                .build();
        return vivoPayInfo;
    }


    public static String getSignature(OrderBean bean) {
        // Key names here differ from builder method names, for example "vip" for setVipLevel and
        // "level" for setRoleLevel, and appId comes from the constant rather than the bean. A
        // HashMap accepts null values, so missing bean fields reach the signer as nulls.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", APP_ID);
        paramsMap.put("cpOrderNumber", bean.getCpOrderNumber());
        paramsMap.put("extInfo", bean.getExtInfo());
        paramsMap.put("notifyUrl", bean.getNotifyUrl());
        paramsMap.put("orderAmount", bean.getOrderAmount());
        paramsMap.put("productDesc", bean.getProductDesc());
        paramsMap.put("productName", bean.getProductName());
        paramsMap.put("balance", bean.getRoleInfoBean().getBalance());
        paramsMap.put("vip", bean.getRoleInfoBean().getVip());
        paramsMap.put("level", bean.getRoleInfoBean().getLevel());
        paramsMap.put("party",bean.getRoleInfoBean().getParty());
        paramsMap.put("roleId", bean.getRoleInfoBean().getRoleId());
        paramsMap.put("roleName", bean.getRoleInfoBean().getRoleName());
        paramsMap.put("serverName", bean.getRoleInfoBean().getServerName());
        return VivoSignUtils.getVivoSign(paramsMap, APP_KEY);
    }



}
