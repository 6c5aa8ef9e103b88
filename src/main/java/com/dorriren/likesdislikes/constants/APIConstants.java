/*
 * Holds the form field names that ApiInterface sends. It also provides a helper that downloads one
 * animation's detail, then publishes it to EditImage1Activity and writes it into the local
 * animation table under the given id.
 */
package com.dorriren.likesdislikes.constants;

import android.content.Context;
import android.widget.Toast;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.Design.EditImage1Activity;
import com.dorriren.likesdislikes.api.AnimationAPIImplementer;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIConstants {

    public static final String TAG_AnimationId="AnimationId";
    public static final String TAG_Username="Username";
    public static final String TAG_Email="Email";
    public static final String TAG_DeviceId="DeviceId";
    public static final String TAG_AccountType="AccountType";

    public static void ItemDownloader(final Context context, final int id) {
        final DB_AnimationList dba = new DB_AnimationList(context);
        AnimationAPIImplementer.getAnimationDetail(id, new Callback<AnimationDetailResponse>() {
            @Override
            public void onResponse(Call<AnimationDetailResponse> call, Response<AnimationDetailResponse> response) {
                // Any status other than 200 is dropped without a message. Only network or
                // conversion failures reach onFailure and its toast.
                if (response.code() == 200) {
                    AnimationDetailResponse animation = response.body();

                    // The static field gives EditImage1Activity the most recent detail. The same
                    // object then updates the database row for id.
                    EditImage1Activity.animation = animation;

                    dba.updateAnimListData(animation, id);

                }
            }
            @Override
            public void onFailure(Call<AnimationDetailResponse> call, Throwable t) {
                Toast.makeText(context, "Failed to load", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
