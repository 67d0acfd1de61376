/*
 * Registers the device with JPush under the "android" tag and the user id as its alias, then sends
 * the same user id to the backend through RequestHelper.push. Both JPush calls share one callback
 * that only logs the result code.
 */
package com.obsalor.android;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.L;

import java.util.HashSet;
import java.util.Set;

public class Util {
    /**
     * Shared by the tag call and the alias call, so it runs once for each and logs success for
     * code 0, a retry hint for 6002, and the raw code otherwise.
     */
    static TagAliasCallback tagAliasCallback =new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    L.e("Set tag and alias success");
                    break;
                case 6002:
                    L.e("Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;
                default:
                    L.e("Failed with errorCode = " + code);
            }
        }
    };

    public static void setAlias(final Context context ,final int userId){
        Set<String> tags=new HashSet<String>();
        tags.add("android");
        JPushInterface.setTags(context,tags,tagAliasCallback);
        // The int id becomes the alias string, e.g. user 42 gives alias "42".
        JPushInterface.setAlias(context, userId+"", tagAliasCallback);

        // The empty listener means the server's reply, success or failure, changes nothing here.
        RequestHelper.getInstance().push(context, userId, "" + userId, new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {

            }

            @Override
            public void onFailure(String error) {

            }
        });


    }
}
