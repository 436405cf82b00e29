/*
 * Reads device and subscriber identifiers through the Android telephony service obtained from the
 * given context. The constructor caches that service, and getIMEI, getNativePhoneNumber and
 * getProvidersName all use it, while getPhoneInfo looks the service up again through the stored
 * context and joins fifteen labelled values into one text report.
 */
package com.bradavik.sfq.uitl;

import android.content.Context;
import android.telephony.TelephonyManager;

public class GetPhoneInfo {

	private TelephonyManager telephonemanager;
	/**
	 * Holds the last subscriber ID read by getProvidersName; nothing else in the class reads it.
	 */
	private String IMSI;
	private Context ctx;
	
	public GetPhoneInfo(Context context) {
		this.ctx=context;
		telephonemanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getIMEI() {
		String imei =telephonemanager.getDeviceId();
		// Logs the value before returning it, null included.
		LogUtil.logYang("imei--"+imei);
		return imei;
	}
	public String getNativePhoneNumber() {
		return telephonemanager.getLine1Number();
	}
	public String getProvidersName() {
		String providersName = null;
		try
		{
			// If getSubscriberId returns null, startsWith below throws, the catch swallows it and
			// the method returns null.
			IMSI = telephonemanager.getSubscriberId();
			System.out.print("IMSI是："+IMSI);
			// An ID matching none of the four prefixes leaves providersName null, so one starting
			// 46011 yields null.
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				providersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				providersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				providersName = "中国电信";
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return providersName;
	}
	
	public String getPhoneInfo() { 
		   TelephonyManager tm = (TelephonyManager)this.ctx.getSystemService(Context.TELEPHONY_SERVICE);
		   String param = "";
		   String DeviceId = "\nDeviceID(IMEI)" + tm.getDeviceId();
		   String DeviceSoftwareVersion = "\nDeviceSoftwareVersion:" + tm.getDeviceSoftwareVersion();
		   String Line1Number = "\ngetLine1Number:" + tm.getLine1Number();
		   String NetworkCountryIso = "\nNetworkCountryIso:" + tm.getNetworkCountryIso();
		   String NetworkOperator = "\nNetworkOperator:" + tm.getNetworkOperator();
		   String NetworkOperatorName = "\nNetworkOperatorName:" + tm.getNetworkOperatorName();
		   String NetworkType = "\nNetworkType:" + tm.getNetworkType();
		   String PhoneType = "\nPhoneType:" + tm.getPhoneType();
		   
		   String SimCountryIso = "\nSimCountryIso:" + tm.getSimCountryIso();
		   String SimOperator = "\nSimOperator:" + tm.getSimOperator();
		   String SimOperatorName = "\nSimOperatorName:" + tm.getSimOperatorName();
		   String SimSerialNumber = "\nSimSerialNumber:" + tm.getSimSerialNumber();
		   String SimState = "\ngetSimState:" + tm.getSimState();
		   String SubscriberId = "\nSubscriberId:" + tm.getSubscriberId();
		   String VoiceMailNumber = "\nVoiceMailNumber:" + tm.getVoiceMailNumber();
		   // Each piece starts with a newline, so the report begins with a line break and lists
		   // one label and value per line.
		   param = DeviceId + DeviceSoftwareVersion + Line1Number + NetworkCountryIso + NetworkOperator + NetworkOperatorName + NetworkType + PhoneType + SimCountryIso + SimOperator  + SimOperatorName+ SimSerialNumber + SimState + SubscriberId + VoiceMailNumber ;
		   return  param; 
	 }

}
