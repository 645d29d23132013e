/*
 * Describes one request: callers put the action and parameters into the map from getPara, which is
 * created with the object and never replaced, then set targetClass, cacheKey and the flags.
 */
package net.dravator.temp.bean;

import java.util.HashMap;

/**
 * RequestAction 的请求定义：para 中放 "action" 及请求参数；targetClass 为 Gson 解析目标；
 * isIndepenAnalysis 为 true 时返回原始 JSON（或交给 IndepenAnalysis 解析）；isCache 时以 cacheKey 缓存结果。
 */
public class RequestpPara {
	private HashMap<String, Object> para = new HashMap<String, Object>();
	private Class<?> targetClass;
	private String cacheKey;
	/**
	 * Public flags set directly by callers; both default to false.
	 */
	public boolean isCache;
	public boolean isIndepenAnalysis;

	public HashMap<String, Object> getPara() {
		return para;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
