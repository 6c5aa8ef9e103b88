/*
 * Registers a user by posting the device id, name, email and account type as form fields, and
 * hands the reply to the callback asynchronously on the main thread.
 */
package com.dorriren.likesdislikes.api;

import com.dorriren.likesdislikes.model.AddUserModel;

import retrofit2.Call;
import retrofit2.Callback;

public class AdduserAPIImplementer {

    public static void getAddUserResponse(String DeviceId, String Name, String Email, String Accounttype, Callback<AddUserModel> cb) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<AddUserModel> call = apiService.getAddUserResponse(DeviceId, Name, Email, Accounttype);
        call.enqueue(cb);
    }
}
