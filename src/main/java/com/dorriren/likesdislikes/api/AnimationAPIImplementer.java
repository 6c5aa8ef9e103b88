/*
 * Fetches animation data from the server, either the whole list or the detail of one animation.
 * Each call builds a service from the shared Retrofit client and enqueues the request, so the
 * result arrives later in the caller's callback.
 */
package com.dorriren.likesdislikes.api;

import com.dorriren.likesdislikes.model.AnimationDetailResponse;
import com.dorriren.likesdislikes.model.AnimationListResponseModel;

import retrofit2.Call;
import retrofit2.Callback;

public class AnimationAPIImplementer {
    public static void getAllAnimationList(Callback<AnimationListResponseModel> cb) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<AnimationListResponseModel> call = apiService.getAllAnimationList();
        call.enqueue(cb);
    }

    /**
     * The id travels as the AnimationId form field, and the callback receives the detail for that
     * single animation.
     */
    public static void getAnimationDetail(int AnimationId, Callback<AnimationDetailResponse> cb) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<AnimationDetailResponse> call1 = apiService.getAnimationDetail(AnimationId);
        call1.enqueue(cb);
    }


}
