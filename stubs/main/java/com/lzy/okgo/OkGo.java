// Stand-in for OkGo 3's OkGo: the entry point that builds GET/POST requests, owns the shared
// OkHttp client with its cookie jar, and cancels running requests by tag.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final CookieJarImpl cookieJar = new CookieJarImpl(new CookieStore());
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();
    private final List<Call> calls = new ArrayList<>();
    private Context context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Keeps the application context; the response cache then also lives on disk. */
    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }

    /** Cancels every running request whose tag equals the given one. */
    public void cancelTag(Object tag) {
        // Only calls passed to addCall and not yet removed can be cancelled here; the real OkGo
        // searches the client dispatcher's queued and running calls.
        if (tag == null) return;
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    public void addCall(Call call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }
}
