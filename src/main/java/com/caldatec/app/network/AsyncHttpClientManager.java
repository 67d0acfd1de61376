/*
 * Sends HTTP GET, form or file uploads and JSON-body POST requests through one shared
 * AsyncHttpClient, and reports each outcome to a caller's HttpRequestListener. getInstance builds
 * the single manager lazily, and its constructor sets up the client once: a fresh context per
 * request, a connect timeout and an optional proxy taken from JVM properties. Each request method
 * gives the library an anonymous response handler. That handler checks the status code and the cls
 * argument, then passes the listener raw text, a Gson-mapped instance of cls, or a failure string.
 */
package com.caldatec.app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.caldatec.app.utils.L;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpClientManager {
    /**
     * The single manager, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static AsyncHttpClientManager mInstance = null;
    /**
     * Every request method shares this client, so the timeout and proxy set in the constructor
     * apply to every call.
     */
    private AsyncHttpClient asyncHttpClient = null;
    private Handler mHandler;

    private AsyncHttpClientManager() {
        asyncHttpClient = new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                    HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                    Context context) {
                // The client's one HttpContext would carry each request's connection to the others
                // running at the same time, so one of them would fail with "Connection has been
                // shut down"; each request gets a context of its own that reads the shared one.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                        contentType, responseHandler, context);
            }
        };
        // This sets only the time allowed to open a connection, 10000 ms or 10 seconds; the
        // client's other timeouts keep their default values.
        asyncHttpClient.setConnectTimeout(10000);
        // The JVM's http.proxyHost / http.proxyPort, when set, send every request through that proxy.
        if (System.getProperty("http.proxyHost") != null) {
            // Integer.getInteger falls back to 80 when http.proxyPort is unset or not an integer,
            // so setting only the host sends traffic to port 80 on that host.
            asyncHttpClient.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
        }
        // Bound to the main thread's looper, built once together with the singleton.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The outer check skips the lock once the manager exists; the inner check stops two threads
     * that both saw null from building two managers.
     */
    public static AsyncHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (AsyncHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new AsyncHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * HTTP GET
     */
    public void get(Context context, String url, final Class cls, final HttpRequestListener listener) {
        // The URL must already carry any query string, because get takes no parameters.
        // JsonHttpResponseHandler picks the JSONObject or JSONArray callback below according to
        // the top-level type of the body.
        L.e("get params : " + url);
        asyncHttpClient.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The library calls onSuccess for any 2xx status, so a reply such as 201 with a
                // JSON object still reaches the listener as "error".
                if (statusCode == HttpStatus.SC_OK) {
                    // With no cls, the caller receives the JSON text itself as a String.
                    if (cls == null) {
                        L.e("onSuccess : " + response.toString());
                        listener.onSuccess(response.toString());
                    } else {
                        L.e(response.toString());
                        Gson gson = new Gson();
                        // Gson maps the JSON text onto cls; a mismatched body reaches listener.onFailure.
                        try {
                            listener.onSuccess(gson.fromJson(response.toString(), cls));
                        } catch (JsonParseException e) {
                            listener.onFailure(e.toString());
                        }
                    }
                } else {
                    listener.onFailure("error");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // A top-level array maps onto no bean class: only a caller that asked for the text gets it.
                if (statusCode == HttpStatus.SC_OK && cls == null) {
                    listener.onSuccess(response.toString());
                } else {
                    // For example, a 200 reply carrying an array with cls set to a bean class ends
                    // here as "error".
                    listener.onFailure("error");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Reached when the request fails or the body cannot be parsed as JSON; only the
                // throwable's text reaches the listener, and responseString is dropped.
                listener.onFailure(throwable.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Reached for a non-2xx reply whose body is JSON; the listener gets the throwable
                // text, not errorResponse.
                listener.onFailure(throwable.toString());
            }
        });
    }

    public void upload(String url, RequestParams params, final HttpRequestListener listener) {
        // The library encodes params itself. The reply must be a JSON object with a "message"
        // field, and that value becomes the listener's success result.
        L.e("request url : " + url);
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform's default charset.
                String out = new String(bytes);
                try {
                    JSONObject json = new JSONObject(out);
                    // A body of {"message":"ok"} yields onSuccess("ok"). Invalid JSON or a missing
                    // "message" key throws JSONException, which goes to onFailure.
                    listener.onSuccess(json.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(e.toString());
                }
                // The body is logged after the listener has already been called.
                L.e("upload : onSuccess" + out);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                L.e("upload : onFailure");
                // Covers both non-2xx replies and transport errors, reported only as the
                // throwable's text.
                listener.onFailure(throwable.toString());
            }
        });
    }

    /**
     * HTTP POST ,post参数默认是放在body中
     */
    public void post(Context context, String url, Map<String, Object> requestParams, final Class cls, final HttpRequestListener listener) {
        // The map entries become the fields of one JSON object; a null map sends the body "{}".
        JSONObject jsonObject = new JSONObject();
        if (requestParams != null) {
            Set<String> paramsKey = requestParams.keySet();
            for (String key : paramsKey) {
                try {
                    // An entry that JSONObject rejects, such as a Double.NaN value, is logged and
                    // left out, and the other entries are still sent.
                    jsonObject.put(key, requestParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        L.e("request url : " + url);
        L.e("request params : " + jsonObject.toString());
        try {
            // The body is encoded as UTF-8 and labelled application/json; the StringEntity
            // constructor throws here, before any request is sent, if the charset is not
            // supported.
            asyncHttpClient.post(context, url, new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // With no cls, the caller learns only that a 2xx JSON object came back: it
                    // receives an empty string, not the body, unlike get.
                    if (cls == null) {
                        L.e("onSuccess : " + response.toString());
                        listener.onSuccess("");
                    } else if (statusCode == HttpStatus.SC_OK) {
                        L.e("onSuccess : " + response.toString());
                        Gson gson = new Gson();
                        try {
                            listener.onSuccess(gson.fromJson(response.toString(), cls));
                        } catch (JsonParseException e) {
                            listener.onFailure(e.toString());
                        }
                    } else {
                        // Only a 2xx status other than 200 reaches this branch, since other
                        // statuses go to onFailure.
                        listener.onFailure("error");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    listener.onFailure(throwable.toString());
                    L.e("onFailure : " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    listener.onFailure(throwable.toString());
                    L.e("onFailure : " + throwable.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // This call runs before post returns, on the caller's thread, and not through the
            // response handler.
            listener.onFailure(e.toString());
            L.e("UnsupportedEncodingException : " + e.toString());
        }
    }

    /**
     * params must already be JSON text; it is sent unchanged as the request body.
     */
    public void post(Context context, String url, String params, final Class cls, final HttpRequestListener listener) {
        L.e("request url : " + url);
        L.e("request params : " + params);
        try {
            asyncHttpClient.post(context, url, new StringEntity(params, "utf-8"), "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Same rule as the map overload: a null cls gives the listener "" and hides
                    // the body.
                    if (cls == null) {
                        L.e("onSuccess : " + response.toString());
                        listener.onSuccess("");
                    } else if (statusCode == HttpStatus.SC_OK) {
                        L.e("onSuccess : " + response.toString());
                        Gson gson = new Gson();
                        try {
                            listener.onSuccess(gson.fromJson(response.toString(), cls));
                        } catch (JsonParseException e) {
                            listener.onFailure(e.toString());
                        }
                    } else {
                        listener.onFailure("error");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    listener.onFailure(throwable.toString());
                    L.e("onFailure : " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    listener.onFailure(throwable.toString());
                    L.e("onFailure : " + throwable.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Same rule as the map overload: this failure is reported directly to the listener
            // before any request is made.
            listener.onFailure(e.toString());
            L.e("UnsupportedEncodingException : " + e.toString());
        }
    }

    /**
     * Callers receive results through this interface; what onSuccess carries depends on the
     * request. It is the JSON text for get with no cls, an instance of cls after Gson mapping, the
     * "message" value from upload, or "" from post with no cls.
     */
    public interface HttpRequestListener {
        void onSuccess(Object object);

        /**
         * msg is the throwable's toString, a Gson or JSON parse error, or the literal "error".
         */
        void onFailure(String msg);

    }
}
