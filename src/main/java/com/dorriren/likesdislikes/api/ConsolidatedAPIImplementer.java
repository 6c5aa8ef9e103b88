/*
 * Requests the consolidated group data from the server and passes the parsed reply to the caller's
 * callback on the main thread.
 */
package com.dorriren.likesdislikes.api;

import com.dorriren.likesdislikes.model.ConsolidatedApiModel;

import retrofit2.Call;
import retrofit2.Callback;

public class ConsolidatedAPIImplementer {
    public static void getConsolidatedList(Callback<ConsolidatedApiModel> cb) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ConsolidatedApiModel> call = apiService.getGroups();
        call.enqueue(cb);
    }
}
