/*
 * Sends share requests to the server. One call uploads a photo together with the user's id as a
 * multipart form, and the other fetches a stored share request by its id. Both enqueue their call
 * and return at once, and the result reaches the caller's callback on the main thread through
 * ApiClient.
 */
package com.dorriren.likesdislikes.api;

import android.content.Context;

import com.dorriren.likesdislikes.model.AddShareRequestModel;
import com.dorriren.likesdislikes.model.GetShareRequestModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class AddShareRequestAPIImplementer {
    public static void addShareRequest(Context context, int UserId, File photo, Callback<AddShareRequestModel> cb) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The photo part is always labelled image/png, whatever the file really holds. Its file
        // name goes out twice: as the part's filename and as the NameOfImage field.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OriginalImage", photo.getName(),
                        RequestBody.create(MediaType.parse("image/png"), photo))
                .addFormDataPart("NameOfImage", photo.getName())
                .addFormDataPart("UserId", String.valueOf(UserId))
                .build();

        Call<AddShareRequestModel> call1 = apiService.getAddShareRequest(requestBody);
        call1.enqueue(cb);
    }

    public static void getReceiveShareRequest(int ShareRequestId, Callback<GetShareRequestModel> cbreceive) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetShareRequestModel> call = apiService.getReceiveShareRequest(ShareRequestId);
        call.enqueue(cbreceive);
    }
}
