/*
 * Decodes Base64 text and decrypts it with DES under the provider's default mode and padding for
 * "DES", returning the plaintext as UTF-8. DESKeySpec uses the first 8 bytes of the key and
 * rejects shorter keys.
 */
package com.dravator.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 解密（服务端返回的 Base64 密文）
 */
public class DESUtils {

	/**
	 * @param key 取前 8 个字节作为 DES 密钥
	 */
	public static String decryptDES(String cipherText, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
	}
}
