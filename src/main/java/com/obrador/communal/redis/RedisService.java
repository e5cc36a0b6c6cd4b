/*
 * Thin wrapper over StringRedisTemplate's value operations; get returns the stored string, or null
 * for a missing key.
 */
package com.obrador.communal.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * @description: redis 读写, 值为字符串(JSON)
 **/
public class RedisService {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    public Object get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        // String.valueOf stores the object's toString text, and a null value as the text "null".
        stringRedisTemplate.opsForValue().set(key, String.valueOf(value));
    }
}
