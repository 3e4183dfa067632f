/*
 * Declares an empty class with no fields or methods.
 */
package com.cyneren.wfx.logic;

public class NotificationStatusLogic {
}
