package com.obrador.communal.openapi;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: open-api 推送报文: data 为对象 JSON 经 AES 加密后的 Base64, sign 为 md5(data + 签名盐)
 **/
public class AESUtils {

    public static Map<String, String> getPostBody(Object object, String aesKey, String signSalt) {
        // The key is aesKey's UTF-8 bytes, so it must be 16, 24 or 32 bytes long for AES. The test
        // uses 16 ASCII characters.
        String data = SecureUtil.aes(aesKey.getBytes(StandardCharsets.UTF_8)).encryptBase64(JSONObject.toJSONString(object));
        Map<String, String> body = new HashMap<>();
        body.put("data", data);
        // The sign covers the Base64 ciphertext, not the JSON, so it can be checked without
        // decrypting.
        body.put("sign", SecureUtil.md5(data + signSalt));
        return body;
    }
}
