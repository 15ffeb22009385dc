/*
 * Lazily builds one Gson shared by all callers, guarded by the class lock.
 */
package com.pribefen.doctor.common.utils;

import com.google.gson.Gson;

public class GsonUtlis {

    private static Gson mGson;

    public static synchronized Gson getGson() {
        return mGson == null ? mGson = new Gson() : mGson;
    }
}
