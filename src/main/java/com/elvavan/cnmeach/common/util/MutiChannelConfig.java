/*
 * Works out the distribution channel name from a marker entry in the installed package's META-INF
 * and caches it in the "channel" SharedPreferences file together with App.curVersion. getChannel
 * scans the package again only when the stored version differs from App.curVersion, and otherwise
 * returns the stored channel. When no marker entry exists, or the stored value is missing, the
 * default channel is used.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MutiChannelConfig {
	// 文件名
	public static final String Channel_File = "channel";
	// 渠道名
	public static final String Channel = "channel";
	// 上一次记录的版本号(用于判断是否更新，从而决定是否从Meta中读渠道号)
	public static final String Version = "version";
	// 默认的渠道号
	public static final String DEFAULT_CHANNEL = "bm.360.cn";

	// 从安装包META-INF中以channel_命名的文件读取渠道号
	public static String getChannelFromMeta(Context ctx) {
		// Keeps this value when no entry matches or the package can't be read, which leads to the
		// default below.
		String metaInfo = "";
		// 从Meta文件中读渠道号
		String sourceDir = ctx.getApplicationInfo().sourceDir;
		// 利用ZipFile来读文件
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry element = (ZipEntry) entries.nextElement();
				String entryName = element.getName();
				// The first entry under META-INF whose name contains channel_ wins, and scanning
				// stops there.
				if (entryName.startsWith("META-INF")
						&& entryName.contains("channel_")) {
					metaInfo = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Everything after the first underscore is returned, e.g. "META-INF/channel_abc" gives
		// "abc" and "META-INF/channel_a_b" gives "a_b"; a name with no underscore splits into one
		// piece and falls to the default.
		String[] splits = metaInfo.split("_");
		if (splits != null && splits.length >= 2) {
			return metaInfo.substring(splits[0].length() + 1);
		} else {
			return DEFAULT_CHANNEL;
		}
	}

	// 从SharedPreferences里获取渠道号
	public static String getChannel(Context ctx) {
		String channel = "";
		// SharedPreferences里的版本与调用程序的版本不同，才会从Meta中重新获渠道号
		if (needsChannelRefresh(ctx)) {
			// The fresh value is saved together with the current version, so later calls read it
			// back without scanning.
			channel = getChannelFromMeta(ctx);
			saveChannel(ctx, channel);
		} else {
			channel = readSavedChannel(ctx);
		}
		return channel;
	}

	// 存储渠道号到SharedPreferences里
	public static void saveChannel(Context context, String channel) {
		SharedPreferences pref = context.getSharedPreferences(Channel_File,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(Version, App.curVersion);
		editor.putString(Channel, channel);
		// commit writes synchronously before returning.
		editor.commit();
	}

	// 判断版本是否与上次调用的版本不同
	private static boolean needsChannelRefresh(Context context) {
		SharedPreferences pref = context.getSharedPreferences(Channel_File,
				Context.MODE_PRIVATE);
		String temp = pref.getString(Version, "");
		String versionName = App.curVersion;
		return !temp.equals(versionName);
	}

	// 读取上次存储的渠道号
	private static String readSavedChannel(Context context) {
		SharedPreferences pref = context.getSharedPreferences(Channel_File,
				Context.MODE_PRIVATE);
		// Falls back to the default when no channel has been stored.
		String temp = pref.getString(Channel, DEFAULT_CHANNEL);
		return temp;
	}
}
