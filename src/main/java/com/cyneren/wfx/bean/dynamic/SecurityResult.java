/*
 * Wrapper holding the list of Security entries under its security field.
 */
package com.cyneren.wfx.bean.dynamic;

import java.util.List;

/**
 * @brief 保证金结果集
 */
public class SecurityResult {
	public List<Security> security;
}
