/*
 * Builds a request signature from an object's fields or from a ready map. The values are sorted
 * case-insensitively by name into one string of name=value pairs, leaving out the sign entry. That
 * string, with a key appended, goes to DigestUtil.md5.
 */
package com.quasavik.easybuy.utils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 签名
 */
public class SignUtil {
    /**
     * 根据请求参数获取签名
     */
    public static String getSign(Object obj) throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Superclass fields are added first and the class's own fields second, so an own field
        // with the same name overwrites the inherited value.
        Field[] fields = obj.getClass().getSuperclass().getDeclaredFields();
        // 设置签名参数到map
        map = setSortMap(fields, obj, map);
        map = setSortMap( obj.getClass().getDeclaredFields(), obj, map);
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = (String)entry.getValue();
            }
        }
        return getHmac(sortRequestParam(map), "YOUR_SIGN_KEY");

    }
    public static String getSign(HashMap<String,Object> map){
        try {
            return getHmac(sortRequestParam(map), "YOUR_SIGN_KEY");
        }catch (Exception e){
            // Any exception, including getHmac's empty-key check, yields an empty string instead
            // of a signature.
            return "";
        }
    }


    /***
     *  封装签名参数到map
     */
    public static HashMap<String, Object> setSortMap(Field[] fields, Object obj, HashMap<String, Object> map) throws IllegalAccessException {
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            Object value = f.get(obj);
            // Null fields and serialVersionUID are left out. Other values are stored as
            // String.valueOf text, so the number 5 becomes "5".
            if (value != null && !"serialVersionUID".equals(f.getName())) {
                map.put(f.getName(), String.valueOf(value));
            }
        }
        return map;
    }

    /***
     * 对需要签名的参数进行排序。
     */
    private static String sortRequestParam(Map<String, Object> map) throws Exception {
        StringBuilder res = new StringBuilder("");
        if (map != null && !map.isEmpty()) {
            String[] keys = map.keySet().toArray(new String[0]);
            Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
            for (String key : keys) {
                //签名中不包括sign参数。
                if ("sign".equals(key.toString())){
                    continue;
                }
                String value = String.valueOf(map.get(key));
                // Pairs are joined with no separator, so {b=2, A=1} gives "A=1b=2". A null value
                // in a caller-built map is written as "null".
                res.append(key).append("=").append(value);
            }
        }
        return res.toString();
    }

    /***
     *  根据参数得到对应签名。
     */
    private static String getHmac(String data, String key) throws Exception {
        if (null == key || "".equals(key)) {
            throw new Exception("所需加密散列源为空");
        }
        //拼接密钥后取md5
        return DigestUtil.md5(data + key);
    }
}
