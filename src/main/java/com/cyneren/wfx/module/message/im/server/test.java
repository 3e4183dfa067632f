/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyneren.wfx.module.message.im.server;

public class test {
}
