// Stand-in for the API gateway client (com.ali.music.api.core.net). Each request (API name,
// version, request object as JSON, signed-in user) goes to the in-process community server
// stand-in; its JSON answer is parsed into the type the Api subclass declares as T.
package com.ali.music.api.core.net;

import com.alibaba.fastjson.JSON;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import rx.Observable;

public abstract class MtopBaseApi<T> {
    private final String mApiName;
    private final String mVersion;
    private final Object mRequest;

    protected MtopBaseApi(String apiName, String version, Object request) {
        mApiName = apiName;
        mVersion = version;
        mRequest = request;
    }

    public String getApiName() {
        return mApiName;
    }

    /**
     * Sends the request when subscribed and emits the parsed answer once; a refusal arrives as
     * an MtopError.
     */
    public Observable<T> toObservable() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return request();
            }
        });
    }

    public T request() throws MtopError {
        String answer = CommunityServer.getInstance().call(mApiName, mVersion,
                JSON.toJSONString(mRequest), SignInService.getUserId());
        return JSON.parseObject(answer, resultType());
    }

    private Type resultType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
