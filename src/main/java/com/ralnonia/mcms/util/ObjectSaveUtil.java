/*
 * Persists one object in a private SharedPreferences file by Java-serializing it, hex-encoding the
 * bytes and storing the text under a single key, and reads it back by reversing those steps.
 * bytesToHexString and StringToBytes are the matching encode and decode. getMenu reads the stored
 * object as a list of CheckCodeBean.
 */
package com.ralnonia.mcms.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralnonia.mcms.entity.CheckCodeBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class ObjectSaveUtil {

	private static final String FILENAME = "login_data_save";

	private static final String KEY = "loginResult";

	public static void saveObject(Context context, Object data) {
		try {
			// 保存对象

			SharedPreferences.Editor sharedata = context.getSharedPreferences(
					FILENAME, Context.MODE_PRIVATE).edit();

			// The file is cleared and committed before serializing, so it holds only the new entry
			// afterwards. If serialization throws, the file is left empty.
			sharedata.clear();

			sharedata.commit();
			// 先将序列化结果写到byte缓存中，其实就分配一个内存空间
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(data);
			String str = ObjectSaveUtil.bytesToHexString(bos.toByteArray());
			sharedata.putString(KEY, str);
			sharedata.commit();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "保存obj失败");
		}
	}

	/**
	 * 二进制转字符串
	 */
	public static String bytesToHexString(byte[] bArray) {
		if (bArray == null) {
			return null;
		}
		if (bArray.length == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			// Masking gives 0 to 255: byte -1 becomes 255, "ff", then "FF", and byte 10 becomes
			// "a", padded to "0A", so every byte is two uppercase digits.
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2) {
				sb.append(0);
			}
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 获取保存的Object对象
	 */

	public static Object readObject(Context context) {

		try {
			SharedPreferences sharedata = context.getSharedPreferences(
					FILENAME, Context.MODE_PRIVATE);
			// A missing key or empty text returns null, as does any stream or class-loading error
			// below.
			if (sharedata.contains(KEY)) {
				String string = sharedata.getString(KEY, "");
				if (TextUtils.isEmpty(string)) {
					return null;
				} else {
					// 将字符串转换成二进制，然后在进行反序列化

					byte[] stringToBytes = ObjectSaveUtil
							.StringToBytes(string);
					ByteArrayInputStream bis = new ByteArrayInputStream(
							stringToBytes);
					ObjectInputStream is = new ObjectInputStream(bis);
					return is.readObject();
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static HashMap<String, String> getMenu(Context context) {
		HashMap<String, String> map = new HashMap();
		// The cast throws ClassCastException when the stored object is not an ArrayList.
		ArrayList<CheckCodeBean> bean_list = (ArrayList<CheckCodeBean>) ObjectSaveUtil
				.readObject(context);
		if (bean_list != null && bean_list.size() > 0) {
			for (int i = 0; i < bean_list.size(); i++) {
					CheckCodeBean bean = bean_list.get(i);
			}
		}
		return map;
	}

	/**
	 * 十六进制字符串转换为字节
	 * 
	 * @param data 十六进制字符串
	 * @return 二进制字节
	 */
	public static byte[] StringToBytes(String data) {
		int byteValue;// 两字节
		byte[] retData = null;
		String hexString = data.toUpperCase().trim();
		// Odd-length text cannot form whole bytes, so null is returned. Null is also returned at
		// the first non-hex character, and a null argument throws.
		if (hexString.length() % 2 != 0) {
			return null;
		}
		retData = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length(); i++) {
			char hexDigit = hexString.charAt(i); // 两位16进制，够成8位二进制，即一个字节
			if (hexDigit >= '0' && hexDigit <= '9')
				byteValue = (hexDigit - 48) * 16; // // 0 的Ascll - 48
			else if (hexDigit >= 'A' && hexDigit <= 'F')
				byteValue = (hexDigit - 55) * 16; // // A 的Ascll - 65
			else
				return null;
			// The loop index is advanced here to read the low digit, so i is odd at the store and
			// i / 2 names the byte. For example, "FF" gives 15 * 16 + 15 = 255, stored as byte -1
			// at index 0.
			i++;
			hexDigit = hexString.charAt(i);
			int lowValue;
			if (hexDigit >= '0' && hexDigit <= '9')
				lowValue = (hexDigit - 48); // 0 的Ascll - 48
			else if (hexDigit >= 'A' && hexDigit <= 'F')
				lowValue = hexDigit - 55; // A 的Ascll - 65
			else
				return null;
			byteValue = byteValue + lowValue;
			retData[i / 2] = (byte) byteValue;// 将转化结果添加到返回数组中
		}
		return retData;
	}
}
