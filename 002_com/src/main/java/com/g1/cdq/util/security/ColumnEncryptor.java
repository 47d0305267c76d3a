package com.g1.cdq.util.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values (such as passwords) before they are stored in a column, and decrypts them when read:
 * AES with a random IV, written as Base64 of IV and cipher text. The key is derived from the system property
 * g1.column.encryption.key; without it, encrypting or decrypting a value fails.
 */
public class ColumnEncryptor {

	private static final String KEY_PROPERTY = "g1.column.encryption.key";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private static final ColumnEncryptor instance = new ColumnEncryptor();

	private final SecretKeySpec key; // null when g1.column.encryption.key is not set
	private final SecureRandom random = new SecureRandom();

	private ColumnEncryptor() {
		String passPhrase = System.getProperty(KEY_PROPERTY);
		try {
			key = passPhrase == null ? null : new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8)), 16), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ColumnEncryptor getInstance() {
		return instance;
	}

	private SecretKeySpec key() {
		if (key == null) {
			throw new IllegalStateException(KEY_PROPERTY + " is not set");
		}
		return key;
	}

	public String encrypt(String value) {
		if (value == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
			return Base64.getEncoder().encodeToString(result);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to encrypt the value", e);
		}
	}

	public String decrypt(String value) {
		if (value == null) {
			return null;
		}
		try {
			byte[] bytes = Base64.getDecoder().decode(value);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(bytes, 0, IV_LENGTH));
			return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IllegalStateException("Unable to decrypt the value", e);
		}
	}
}
