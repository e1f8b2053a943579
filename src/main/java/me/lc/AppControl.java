/*
 * Decides whether a remote switch is on by reading three online parameters from the MobclickAgent
 * service and matching them against the compiled-in version and channel. init registers the shared
 * listener and asks for fresh parameters. isSwitcherOn then reads whatever parameters are cached
 * at that moment. A missing or empty parameter, an unknown switch word, or any exception falls
 * back to Default_Switcher. isShowAd is the inverse of isSwitcherOn.
 */
package me.lc;

import android.util.Log;

import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class AppControl implements UmengOnlineConfigureListener {
	/**
	 * Compared with the online app_version after trimming and lowercasing, so only an exact "128"
	 * matches.
	 */
	public final static String CurrentVersion = "128";
	public final static String CurrentChannel = "appchina";
	public final static boolean Default_Switcher = true;

	public final static String Channel_Appchina = "appchina";
	public final static String Channel_Anzhuo = "anzhuo";
	public final static String Channel_Gfan = "gfan";
	public final static String Channel_Anzhi = "anzhi";
	public final static String Channel_All = "all";

	public final static String Key_App_Version = "app_version";			//版本
	public final static String Key_App_Channel = "app_channel";			//渠道
	public final static String Key_App_Switcher = "app_switcher";			//开关

	public final static String On = "on";
	public final static String Off = "off";

	/**
	 * Shared listener instance that init hands to MobclickAgent.
	 */
	public static AppControl Instance = new AppControl();
	private static final String Tag = "AppControl";

	public static void init()
	{
		//注册在线参数监听，并启动
		MobclickAgent.setOnlineConfigureListener(Instance);
		// Reads FunPeaceActivity.Instance at call time as the context for the update request.
		MobclickAgent.updateOnlineConfig(FunPeaceActivity.Instance);

		Log.i(Tag, String.format("Init success,currentVersion:%s,currentChannel:%s,defaultSwitcher:%s",CurrentVersion,CurrentChannel,Default_Switcher));
	}

	public static boolean isSwitcherOn()
	{
		boolean switcher;

		try {
			String sSwitcher = MobclickAgent.getConfigParams(FunPeaceActivity.Instance, Key_App_Switcher);
			String sChannel = MobclickAgent.getConfigParams(FunPeaceActivity.Instance, Key_App_Channel);
			String sAppVersion = MobclickAgent.getConfigParams(FunPeaceActivity.Instance, Key_App_Version);
			Log.i(Tag, String.format("Get online config success. %s:'%s' , %s:'%s' , %s:'%s' .",Key_App_Switcher,sSwitcher,Key_App_Channel,sChannel,Key_App_Version,sAppVersion));

			// All three parameters must be non-empty before the switch word is even looked at;
			// otherwise the default (true) applies.
			if(sSwitcher!=null && sSwitcher.length()!=0 &&
			   sChannel!=null && sChannel.length()!=0 &&
			   sAppVersion!=null && sAppVersion.length()!=0)
			{
				// Because of the trim and lowercase, " OFF " also counts; off wins regardless of
				// channel and version.
				if(sSwitcher.trim().toLowerCase().equals(Off))
				{
					switcher = false;
					Log.i(Tag, "Set app_switcher to Off.");
				}
				else if(sSwitcher.trim().toLowerCase().equals(On))
				{
					//检查渠道和版本是否合适
					if(isChannelFit(sChannel) && isVersionFit(sAppVersion) )
					{
						switcher = true;
						Log.i(Tag, "Set app_switcher to On.");
					}
					else
					{
						switcher = false;
						Log.i(Tag, "Set app_switcher to Off.");
					}
				}
				else
				{
					// Any other word, such as "maybe", keeps the default.
					switcher = Default_Switcher;
					Log.i(Tag,"Set app_switcher to default:"+(switcher?On:Off)+".");
				}
			}
			else
			{
				switcher = Default_Switcher;
				Log.i(Tag,"Set app_switcher to default:"+(switcher?On:Off)+".");
			}
		} catch (Exception e) {
			switcher = Default_Switcher;
			Log.e(Tag, "get online config error.", e);
			Log.i(Tag,"Set app_switcher to default:"+(switcher?On:Off)+".");
		}
		return switcher;
	}

	/**
	 * 是否启动广告显示
	 */
	public static boolean isShowAd()
	{
		// Ads show only when the switch resolves to false, which with the default of true means an
		// explicit off, or on with a channel or version mismatch.
		return !isSwitcherOn();
	}

	private static boolean isChannelFit(String channel)
	{
		boolean fit;
		// "all" is compared as-is, without the trim or lowercase applied to list entries, so "
		// ALL" falls through to the list check.
		if(channel.equals(Channel_All))
		{
			fit = true;
		}
		else			//字符串中有多个值,使用“,”区隔
		{
			// Each comma-separated entry is trimmed and lowercased; in "anzhuo, APPCHINA" the
			// second entry matches.
			String[] arr = channel.split(",");
			fit = false;
			if(arr!=null)
			{
				for(String item:arr)
				{
					if(item.trim().toLowerCase().equals(CurrentChannel))
					{
						fit = true;
						break;
					}
				}
			}
		}
		return fit;
	}

	private static boolean isVersionFit(String version)
	{
		return version.trim().toLowerCase().equals(CurrentVersion);
	}

	@Override
	public void onDataReceived(JSONObject arg0) {
		Log.i(Tag, "online config update.");
	}

}
