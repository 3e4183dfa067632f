// Stand-in for xUtils 2 (com.lidroid:xutils:2.6.14, not served by any registry): a method(View) wired by ViewUtils.inject as click listener of the views with these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
