/*
 * Computes MD5 digests of strings and renders bytes as lowercase hexadecimal: MD5Encode hashes the
 * text's bytes and passes the 16-byte digest to byteArrayToHexString. That method converts each
 * byte with byteToHexString, giving 32 characters.
 */
package com.dallato.vehicle.utils;

import java.security.MessageDigest;

/**
 * 
 * <p>MD5工具类</p>
 */
public class MD5Utils {

	
	/**
	 * Hex digit lookup, indexed 0 to 15.
	 */
	private static final String[] hexDigIts = {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
	
	/**
	 * 计算字符串的MD5值，charsetname为空时使用默认编码
	 * @param origin
	 * @param charsetname
	 * @return
	 */
	public static String MD5Encode(String origin, String charsetname){
		String resultString = null;
		try{
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charsetname uses the platform default charset. Any exception, such
			// as an unknown charset or a null origin, is swallowed and null is returned.
			if (charsetname == null || "".equals(charsetname))
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			else
				resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
		}catch(Exception exception){
		}
		return resultString;
	}
	
	/**
	 * 转换字节数组为16进制字串
	 * @param b
	 * @return
	 */
	public static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	/**
	 * 将一个字节转化成16进制形式的字符串
	 * @param b
	 * @return
	 */
	public static String byteToHexString(byte b) {
		int n = b;
		// Bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1 becomes 255,
		// giving d1 15 and d2 15, which is "ff", while 10 gives "0a".
		if (n < 0) {
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigIts[d1] + hexDigIts[d2];
	}

}
