/*
 * Runtime field annotation that holds a view id and a click flag (false by default), so reflection
 * can read both while the app runs.
 */
package com.cyneren.wfx.comm.KJFrame;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定控件注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id();//控件的 ID
    boolean click() default false; //是否绑定点击事件
}
