// Stand-in for the com.sd.one app framework's CommonUtils (not served by any registry); written from this project's callers.
package com.sd.one.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CommonUtils {
	private static final String CONFIG_FILE = "config.properties";
	private static Properties sConfig;

	/**
	 * 读取 assets/config.properties 中的配置项，没有时返回 null
	 */
	public static synchronized String getProperty(Context context, String key) {
		if (sConfig == null) {
			Properties props = new Properties();
			InputStream in = null;
			try {
				in = context.getAssets().open(CONFIG_FILE);
				props.load(in);
			} catch (IOException e) {
				// 没有配置文件时按空配置处理
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			sConfig = props;
		}
		return sConfig.getProperty(key);
	}
}
