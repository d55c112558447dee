/*
 * Builds lazily, and caches, one Retrofit client for the backend's two GET endpoints: the module
 * list and the per-module counts. Both are wrapped in BaseDataResult, parsed by Gson and returned
 * as RxJava 2 Observables that do nothing until subscribed.
 */
package com.calvivik.m;

import com.calvivik.m.apps.response.ResponseModule;
import com.calvivik.m.commons.model.data.BaseDataResult;
import com.calvivik.m.data.rxModel.apibean.ModuleCount;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import java.util.List;

/**
 * The backend's API. Its base URL is a setting: the system property api.base, by default the stub
 * server on this machine.
 */
public class ApiClient {
    private static String baseUrl = System.getProperty("api.base", "http://127.0.0.1:8080/");
    private static Api api;

    public interface Api {
        @GET("modules")
        Observable<BaseDataResult<ResponseModule>> getModules();

        @GET("moduleCount")
        Observable<BaseDataResult<List<ModuleCount>>> getModuleCount();
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        // Dropping the cached client makes the next getApi build against the new URL; an Api
        // obtained earlier keeps the old one.
        api = null;
    }

    public static synchronized Api getApi() {
        if (api == null) {
            // Retrofit rejects a base URL that does not end in a slash; with one, the relative
            // paths resolve under it, so "modules" becomes /modules.
            api = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api.class);
        }
        return api;
    }
}
