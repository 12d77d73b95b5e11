/*
 * API client that gives the shared AbstractApi machinery a fixed base URL for this app's server.
 */
package com.gardaro.EuroSoccer.network;

import android.content.Context;

import com.gardaro.basesoccer.api.AbstractApi;

public class EuroSoccerApi extends AbstractApi {

    private static final String BASE_URL = "http://soccer-api.example:10000/api/";

    public EuroSoccerApi(Context context) {
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }

}
