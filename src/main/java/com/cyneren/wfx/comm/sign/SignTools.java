package com.cyneren.wfx.comm.sign;

/**
 * 与 com.jalvador.comm.sign.SignTools 为同一个类, 方法全部继承自它
 */
public class SignTools extends com.jalvador.comm.sign.SignTools {
}
