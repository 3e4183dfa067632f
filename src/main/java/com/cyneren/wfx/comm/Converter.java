/*
 * A generic one-method converter from F to T that may throw IOException.
 */
package com.cyneren.wfx.comm;

import java.io.IOException;

public interface Converter<F, T> {

    T Convert(F value) throws IOException;
}
