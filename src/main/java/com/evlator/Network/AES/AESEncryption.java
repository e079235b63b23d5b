/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text, or null if any step throws. One instance, created when the class loads, holds the key.
 * Each call builds its own Cipher, so calls share no cipher state.
 */
package com.evlator.Network.AES;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption
{

    private static final AESEncryption ourInstance = new AESEncryption();

    public static AESEncryption getInstance()
    {
        return ourInstance;
    }

    private AESEncryption()
    {
    }

    private String key = "YOUR_AES_KEY_16B";
    private final SecureRandom secureRandom = new SecureRandom();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String encrypt(String value)
    {
        try
        {
            //initialization vector
            byte[] iv = new byte[16];
            iv.toString();

            // Sixteen bytes is the AES block size; for CBC, Cipher.init throws if the IV has any
            // other length.
            IvParameterSpec ivParameterSpec=new IvParameterSpec(iv);
            // 128-bit key
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            Cipher cipher= Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // AES accepts only 16, 24 or 32 key bytes. With any other length, init throws and the
            // method returns null.
            cipher.init(Cipher.ENCRYPT_MODE,skeySpec,ivParameterSpec);
            byte[] encrypted = cipher.doFinal(value.getBytes());
            // Padding rounds up to whole blocks, so a 5-byte input becomes 16 bytes, or 24 Base64
            // characters. DEFAULT also adds line breaks and a trailing newline.
            return Base64.encodeToString(encrypted,Base64.DEFAULT);

        }
        catch (Exception ex)
        {
            // Every exception ends here, including a null value. Callers must therefore check for
            // a null result.
            ex.printStackTrace();
        }

        return null;
    }
}
