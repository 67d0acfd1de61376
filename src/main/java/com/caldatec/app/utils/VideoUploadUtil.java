/*
 * Uploads a local video file to cloud storage with the Qiniu UploadManager and reports the outcome
 * through a two-method listener. The caller gives the local file path, the remote key and an
 * upload token. The listener gets exactly one callback: onSuccess with the key, or onError.
 */
package com.caldatec.app.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ProxyConfiguration;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

public class VideoUploadUtil {

    public interface VideoUpLoadListener {
        void onSuccess(String path);

        void onError();
    }

    public static void videoUpload(String compressPath, final String path, final String token, final VideoUpLoadListener upLoadListener) {
        // A null path or a missing file both end in onError before any network work starts.
        if (compressPath != null) {
            L.e("视频路径 :" + compressPath);
            File videoFile = new File(compressPath);
            if (!videoFile.exists()) {
                upLoadListener.onError();
            } else {
                // A new UploadManager is created for every call. When the JVM's http.proxyHost is
                // set, it uploads to a fixed host through that proxy.
                String proxyHost = System.getProperty("http.proxyHost");
                // The proxy port falls back to 80 when http.proxyPort is absent or not a number.
                UploadManager uploadManager = proxyHost == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{"upload.videoserver.example"}))
                        .proxy(new ProxyConfiguration(proxyHost, Integer.getInteger("http.proxyPort", 80))).build());
                L.e("视频上传路径 : " + path);
                // The remote key is the path argument; the null last argument means no extra
                // upload options.
                uploadManager.put(compressPath, path, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info,
                                                 JSONObject res) {
                                // onSuccess gets the key echoed in the completion callback, not
                                // the local file path.
                                if (info.isOK()) {
                                    upLoadListener.onSuccess(key);
                                } else {
                                    upLoadListener.onError();
                                }
                            }
                        }, null);
            }
        } else {
            upLoadListener.onError();
        }
    }
}
