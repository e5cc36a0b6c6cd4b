/*
 * Copies same-named properties between objects with Spring's BeanUtils, either one to one or from
 * a list into new instances.
 */
package com.obrador.communal.toolutils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 属性复制
 **/
public class BeanUtils {

    /** 把 orig 的同名属性复制到 dest */
    public static void copyBean2Bean(Object dest, Object orig) {
        // Spring takes the source first, so orig and dest are swapped here.
        org.springframework.beans.BeanUtils.copyProperties(orig, dest);
    }

    /** 把列表中每个对象的属性复制到一个新的 clazz 对象 */
    public static <T> List<T> convertList(List<?> list, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (Object o : list) {
            // clazz needs a no-argument constructor; the list must not be null.
            T t = org.springframework.beans.BeanUtils.instantiateClass(clazz);
            copyBean2Bean(t, o);
            result.add(t);
        }
        return result;
    }
}
