package com.jalvevia.keyboardwatcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
