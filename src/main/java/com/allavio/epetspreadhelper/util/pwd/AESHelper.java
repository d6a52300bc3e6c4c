package com.allavio.epetspreadhelper.util.pwd;

import android.util.Base64;

import com.allavio.epetspreadhelper.base.MainApplication;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with MainApplication.LOGIN_PWD_AES_KEY, as Base64 text. The same text
 * always encrypts to the same result, so stored names can be matched in encrypted form.
 */
public class AESHelper {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static byte[] run(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(MainApplication.LOGIN_PWD_AES_KEY.getBytes(UTF8), "AES"));
		return cipher.doFinal(data);
	}

	/** Returns "" when the text can't be encrypted. */
	public static String Encrypt(String text) {
		try {
			return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** Returns "" for text that Encrypt did not make. */
	public static String Decrypt(String text) {
		try {
			return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), UTF8);
		} catch (Exception e) {
			return "";
		}
	}
}
