/*
 * Passes a reply string through unchanged, turning null into an empty string.
 */
package com.quasavik.easybuy.net.function;

import io.reactivex.functions.Function;

public final class SimpleResponseFunction implements Function<String, String> {
    @Override
    public String apply(String response) throws Exception {
        if (response == null) response = "";
        return response;
    }
}
