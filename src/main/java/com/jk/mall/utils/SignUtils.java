/*
 * Builds request signatures as the upper-case MD5 of sorted key=value pairs, and DES-encrypts the
 * pay request body.
 */
package com.jk.mall.utils;

import cn.ralvonia.api.utils.MD5Util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUtils {
	
	public static String getSign(Map<String, String> value, String key) {
		// 对提交参数按key=value的格式，用"&"连接起来。
		SortedMap<String, String> map = new TreeMap<>();
		Set<String> keySet = value.keySet();
		for (String keyStr : keySet) {
			map.put(keyStr, value.get(keyStr));
		}
		// 得到加密的参数
		return createSign(map,key);
	}
	
	 @SuppressWarnings("rawtypes")
	public static String createSign(SortedMap<String,String> packageParams, String key) {
	        StringBuffer sb = new StringBuffer();
	        Set es = packageParams.entrySet();
	        Iterator it = es.iterator();
	        while(it.hasNext()) {
	            Map.Entry entry = (Map.Entry)it.next();
	            String k = (String)entry.getKey();
	            String v = (String)entry.getValue();
				// Null or empty values and any parameters named sign or key are left out.
				if(v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)){
					sb.append(k + "=" + v + "&");
				}
	        }
			// With a key the string ends "&key=..."; without one the trailing '&' is dropped, e.g.
			// {b=2, a=1} becomes "a=1&b=2".
			if(!"".equals(key) && key != null){
				sb.append("key=" + key);
			}else{
				sb.replace(sb.length()-1,sb.length(),"");
			}

	        return MD5Util.md5(sb.toString()).toUpperCase();
		}

	public static String getPayBody(String cartGoodsIds,String addressId) throws Exception {
		JSONObject body = new JSONObject();
		body.put("carGoodsIds",new JSONArray(cartGoodsIds));
		body.put("addressId",addressId);
		return DESUtils.encrypt(body.toString(), "YOUR_KEY", "12345678");
	}


}
