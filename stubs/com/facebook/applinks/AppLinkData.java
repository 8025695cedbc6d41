// Stand-in for the Facebook SDK's AppLinkData: there is no deferred app link, so the handler is
// answered with null.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        // Always null, at once; the Facebook SDK asks Facebook asynchronously.
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}
