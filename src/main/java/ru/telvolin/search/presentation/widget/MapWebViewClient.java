/*
 * Serves map tile images to a WebView by catching tile URLs and fetching them through MapClient
 * instead of letting the WebView load them. Both shouldInterceptRequest overloads funnel into
 * response(), which parses the URL, picks a tile call by vendor name and wraps the returned body
 * stream as the WebView's response. Anything unmatched or failed falls back to the base
 * WebViewClient, and clicked links are never navigated.
 */
package ru.telvolin.search.presentation.widget;

import android.annotation.SuppressLint;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.telvolin.search.data.network.MapClient;

import timber.log.Timber;

public class MapWebViewClient extends WebViewClient {
    public final Pattern PATTERN = Pattern.compile("https://maps\\.example/tiles/vendor/(\\w+)([^/]+)?/(\\d+)/(\\d+)/(\\d+).png");
    public final MapClient mMapClient;

    public MapWebViewClient(@NonNull MapClient client) {
        mMapClient = client;
    }

    @Nullable
    @SuppressLint("NewApi")
    public final WebResourceResponse response(WebView view, String url, WebResourceRequest request) {
        final Matcher matcher = PATTERN.matcher(url);
        if (matcher.find()) {
            String format = matcher.group(2);
            // The suffix group yields null when absent, so it is replaced with an empty string
            // before being passed to the tile calls.
            if (format == null) {
                format = "";
            }
            final String x = matcher.group(3);
            final String y = matcher.group(4);
            final String z = matcher.group(5);
            // execute() runs each request synchronously on the calling thread; the upstream
            // Content-Type header becomes the MIME type of the WebView response.
            try {
                String contentType = null;
                switch (matcher.group(1)) {
                    case "OsmMain":
                        final Response<ResponseBody> responseOSM = mMapClient.m2GisTilesApi.getOSMTile(x, y, z, "YOUR_MAP_API_KEY").execute();
                        contentType = responseOSM.raw().headers().get("Content-Type");
                        ResponseBody osmBody = responseOSM.body();
                        if (osmBody != null) {
                            InputStream stream = osmBody.byteStream();
                            return new WebResourceResponse(contentType, "utf-8", stream);
                        }
                        break;
                    case "yandex":
                        final Response<ResponseBody> responseYandex = mMapClient.m2GisTilesApi.getYandexTile(format, x, y, z, "YOUR_MAP_API_KEY").execute();
                        contentType = responseYandex.raw().headers().get("Content-Type");
                        ResponseBody yandexBody = responseYandex.body();
                        if (yandexBody != null) {
                            InputStream stream = yandexBody.byteStream();
                            return new WebResourceResponse(contentType, "utf-8", stream);
                        }
                        break;
                    case "rumap":
                        final Response<ResponseBody> responseRumap = mMapClient.m2GisTilesApi.getRuMapTile(format, x, y, z, "YOUR_MAP_API_KEY").execute();
                        contentType = responseRumap.raw().headers().get("Content-Type");
                        ResponseBody rumapBody = responseRumap.body();
                        if (rumapBody != null) {
                            InputStream stream = rumapBody.byteStream();
                            return new WebResourceResponse(contentType, "utf-8", stream);
                        }
                        break;
                    // An unknown vendor returns null, which lets the WebView load the URL itself.
                    default:
                        return null;
                }
            } catch (IOException | NullPointerException e) {
                // I/O and null-pointer failures are only logged; control then reaches the
                // base-class fallback below, as it does when a body is null.
                Timber.e(e);
            }
        }
        // The request-based overload is used when response() was reached through it, the URL-only
        // overload otherwise.
        if (request != null) {
            return super.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return response(view, url, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return response(view, request.getUrl().toString(), request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load any clicked URL.
        return true;
    }
}
