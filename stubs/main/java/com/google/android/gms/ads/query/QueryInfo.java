// Stand-in for the Play services ads SDK (an .aar here): generates the signal query for an ad
// format on the calling thread; a missing context fails, as the SDK cannot run without one.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.Locale;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        if (context == null) {
            callback.onFailure("Context is null");
            return;
        }
        // Answers before generate returns; the SDK answers asynchronously.
        callback.onSuccess(new QueryInfo("signal:" + format.name().toLowerCase(Locale.ROOT)));
    }

    public String getQuery() {
        return query;
    }
}
