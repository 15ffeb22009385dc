/*
 * Returns an adapter only for String; for every other type it returns null, which makes Gson ask
 * its next factory. The adapter maps null to "" when reading and when writing.
 */
package com.pribefen.doctor.common.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String 类型的 null 读写为 ""
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                out.value(value == null ? "" : value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    // nextNull consumes the null token so the reader moves past it.
                    in.nextNull();
                    return "";
                }
                // nextString also accepts numbers, so 42 in the JSON reads as "42".
                return in.nextString();
            }
        };
    }
}
