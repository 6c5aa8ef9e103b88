/*
 * Declares the server endpoints as Retrofit calls, each a POST to a script path relative to the
 * base URL. Form-encoded methods send their parameters as name=value fields. The share upload
 * instead sends a body its caller has already built. Every method returns a Call that the API
 * helper classes enqueue.
 */
package com.dorriren.likesdislikes.api;

import com.dorriren.likesdislikes.constants.APIConstants;
import com.dorriren.likesdislikes.model.AddShareRequestModel;
import com.dorriren.likesdislikes.model.AddUserModel;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;
import com.dorriren.likesdislikes.model.AnimationListResponseModel;
import com.dorriren.likesdislikes.model.ConsolidatedApiModel;
import com.dorriren.likesdislikes.model.GetShareRequestModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("AddUser.php")
    Call<AddUserModel> getAddUserResponse(@Field(APIConstants.TAG_DeviceId) String tag_Deviceid,
                                          @Field("Name") String tag_Name,
                                          @Field(APIConstants.TAG_Email) String tag_email,
                                          @Field(APIConstants.TAG_AccountType) String tag_Accounttype
    );

    /**
     * This call and the animation list call POST with no body and no parameters.
     */
    @POST("ConsolidatedAPI.php")
    Call<ConsolidatedApiModel> getGroups();

    @POST("GetAnimationList.php")
    Call<AnimationListResponseModel> getAllAnimationList();

    @FormUrlEncoded
    @POST("GetAnimationDetail.php")
    Call<AnimationDetailResponse> getAnimationDetail(@Field(APIConstants.TAG_AnimationId) int AnimationId);

    /**
     * This one is not form-encoded: the caller's RequestBody is sent as it is, carrying its own
     * multipart content type and boundary.
     */
    @POST("AddShareRequest.php")
    Call<AddShareRequestModel> getAddShareRequest(@Body RequestBody file);

    @FormUrlEncoded
    @POST("GetShareRequest.php")
    Call<GetShareRequestModel> getReceiveShareRequest(@Field("ShareRequestId") int ShareID);


}
