/*
 * Parses a JSON string with fastjson into the Type given to the constructor, returning null for
 * null or empty input instead of parsing.
 */
package com.cyneren.wfx.comm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 简单转换
 * @param <T> 转换对象
 */
public class SimpleConverter<T> implements Converter<String, T> {
	private final Type type;

	public SimpleConverter(Type type) {
		this.type = type;
	}

	@Override
	public T Convert(String value) throws IOException {
		return TextUtils.isEmpty(value) ? null : JSON.<T>parseObject(value, type);
	}
}
