/*
 * Declares a Retrofit GET that downloads a sound configuration JSON and parses it into SoundFiles.
 * The path prefix is inserted as given, and the caller supplies the request headers on each call.
 */
package com.dratatia.lorranor.architecture.data.net;

import com.dratatia.lorranor.architecture.data.net.model.SoundFiles;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface SoundService {
    /**
     * Because encoded = true, Retrofit does not escape resourcePath, so a value containing slashes
     * spans several path segments.
     */
    @GET("/{resourcePath}/download-sounds-configuration.json?sv=2017-07-29&ss=b&srt=sco&sp=rl&se=2028-05-03T15:42:59Z&st=2018-05-03T07:42:59Z&spr=https&sig=SAS_SIGNATURE_PLACEHOLDER")
    Call<SoundFiles> getSoundFiles(@Path(value = "resourcePath", encoded = true) String resourcePath, @HeaderMap Map<String, String> headers);
}
