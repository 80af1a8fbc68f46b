package com.zenvalio.staff;

import android.content.Context;

/**
 * Fetches the students whose field matches key for SearchResult: execute(url, key, field).
 */
public class SearchResultServices extends PortalService {

    public SearchResultServices(Context context) {
        super("key", "field");
    }
}
