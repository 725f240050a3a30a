/*
 * Offers a static facade for version, channel, app id, URL, device and location data, but every
 * setter and callback has an empty body and every getter returns an empty string. No state is
 * stored, so the order of calls does not matter.
 */
package com.synotra.stage;

import android.content.Context;

import java.io.InputStream;

public class BackStage {	
	public static void Init(Context s_activity){
	}
    
   	public static void SetVersion(String ver){}
   	/**
   	 * Nothing is kept by SetVersion, so after SetVersion("2.1") this still returns an empty
   	 * string.
   	 */
   	public static String GetVersion(){
   		return "";
	}
    
   	public static void SetChannel(String channel){}
   	public static String GetChannel(){
      return "";
    }
	
	public static void SetAppid(String appid){}
	public static String GetAppid(){
      return "";
    }
    
	public static String BackResultClient(){
		return "";
	}
		
   	/**
   	 * The code and flag arguments are ignored.
   	 */
   	public static void GetURL(int code){}
    public static void GetCodeURLCallBack(int flag){}
	public static void GetURLCallBack(){
	}
    public static void LuaCallBack(){
    	}

    
   	private static String readInStream(InputStream inStream){
   		return "";
   	}
    
	public static String URLStrReplace(){
    	return "";
    }
		    
	public static String CodeURLStrReplace(){
    	return "";
    }
	
	/**
	 * Returns an empty string without reading the context or any device state.
	 */
	public static String getDeviceIMEI(){
	  return "";
	}
	
	public static String getProvidersName(Context context){
	  return "";
	}
	public static void GetAddress(){}
	
	public static void getMobileAddress(){}
    
    private static void SetNewAddress(String province){}
    public static void SetCode(String code){
    }
    
    /**
     * Even after SetCode("110000") this returns an empty string, because SetCode keeps nothing.
     */
    public static String GetCode(){
        return "";
    }
    private static void SetProvince(String ProvinceString){
    }
    
    public static String GetProvince(){
        return "";
    }
    
    public static String GetCity(){
        return "";
    }
	
	
}
