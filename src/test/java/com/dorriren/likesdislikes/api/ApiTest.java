/*
 * Robolectric tests call the app's API implementers through TestSupport.respond against the server
 * that TestSupport starts. They cover user registration per device, the group and animation
 * catalogue, animation details and unknown ids, and a share round trip down to its image bytes.
 * They also check that APIConstants.ItemDownloader stores downloaded details in DB_AnimationList
 * and in EditImage1Activity.animation.
 */
package com.dorriren.likesdislikes.api;

import android.content.Context;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.Design.EditImage1Activity;
import com.dorriren.likesdislikes.TestSupport;
import com.dorriren.likesdislikes.constants.APIConstants;
import com.dorriren.likesdislikes.model.AddShareRequestModel;
import com.dorriren.likesdislikes.model.AddUserModel;
import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;
import com.dorriren.likesdislikes.model.AnimationListResponseModel;
import com.dorriren.likesdislikes.model.ConsolidatedApiModel;
import com.dorriren.likesdislikes.model.GetShareRequestModel;
import com.dorriren.likesdislikes.model.ShareRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

import static com.dorriren.likesdislikes.TestSupport.await;
import static com.dorriren.likesdislikes.TestSupport.respond;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The app's API code against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    private static int addUser(final String device, final String name) {
        // The email is built from the name, and "Email" is passed as the sign-up kind. Any reply
        // other than 200 fails the test before the id is read.
        Response<AddUserModel> r = respond(cb -> AdduserAPIImplementer.getAddUserResponse(device, name, name + "@mail.example", "Email", cb));
        assertEquals(200, r.code());
        return r.body().getUserId();
    }

    private static Response<AnimationDetailResponse> detail(final int id) {
        return respond(cb -> AnimationAPIImplementer.getAnimationDetail(id, cb));
    }

    private static Response<GetShareRequestModel> share(final int id) {
        return respond(cb -> AddShareRequestAPIImplementer.getReceiveShareRequest(id, cb));
    }

    @Test
    public void theSameDeviceKeepsItsUserId() {
        int id = addUser("api-device-1", "Ann");
        // The same device gets the same user id even when registered under another name. A
        // different device gets a new id.
        assertEquals(id, addUser("api-device-1", "Ann B"));
        assertNotEquals(id, addUser("api-device-2", "Bob"));
    }

    @Test
    public void groupsAndAnimationListComeFromTheCatalogue() {
        // A method reference fits respond because the implementer takes only the callback.
        ConsolidatedApiModel groups = respond(ConsolidatedAPIImplementer::getConsolidatedList).body();
        assertEquals("Likes", groups.getGroups().get(0).getName());
        assertEquals(2, groups.getGroups().get(1).getId().intValue());

        Response<AnimationListResponseModel> r = respond(AnimationAPIImplementer::getAllAnimationList);
        List<Animation> list = r.body().getAnimationList();
        // The catalogue has four animations. Index 2 is "Thumbs down" in group 2 with default
        // credit 4.
        assertEquals(4, list.size());
        assertEquals("Thumbs down", list.get(2).getName());
        assertEquals(2, list.get(2).getGroupId().intValue());
        assertEquals(4, list.get(2).getDefaultCredit().intValue());
    }

    @Test
    public void animationDetailAndUnknownId() {
        AnimationDetailResponse heart = detail(2).body();
        assertEquals("Heart", heart.getName());
        assertEquals(64, heart.getWidth().intValue());
        assertEquals(3, heart.getDefaultCredit().intValue());
        assertNotEquals(null, heart.getImage());

        // Unknown ids give 404 rather than a failure, so respond returns the response instead of
        // throwing.
        assertEquals(404, detail(99).code());
        assertEquals(404, share(99999).code());
    }

    @Test
    public void aShareComesBackAsItWasAdded() throws Exception {
        final int userId = addUser("api-device-3", "Cid");
        final File photo = new File(context.getCacheDir(), "photo.png");
        // A short fixed byte array is written as the photo. The round trip compares these bytes
        // exactly, whatever they are.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, 13, 10};
        Files.write(photo.toPath(), bytes);

        Response<AddShareRequestModel> added = respond(cb -> AddShareRequestAPIImplementer.addShareRequest(context, userId, photo, cb));
        int id = added.body().getShareRequestId();
        // Fetching the share by the returned id must give back the uploader's id, name and email
        // and the file name.
        ShareRequest share = share(id).body().getShareRequest();
        assertEquals(id, share.getId().intValue());
        assertEquals(userId, share.getUserId().intValue());
        assertEquals("photo.png", share.getNameOfImage());
        assertEquals("Cid", share.getUserName());
        assertEquals("Cid@mail.example", share.getUserEmail());
        // The original image is read from the URL the server returned and must match the uploaded
        // bytes.
        try (InputStream in = new URL(share.getOriginalImage()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void itemDownloaderStoresTheDetails() {
        DB_AnimationList dba = new DB_AnimationList(context);
        Animation angry = new Animation();
        angry.setId(4);
        angry.setGroupId(2);
        // Animation 4 is stored without details, so its width starts at 0.
        dba.insertAnimListData(Arrays.asList(angry));
        // Cleared so the assertion below proves ItemDownloader set it.
        EditImage1Activity.animation = null;

        APIConstants.ItemDownloader(context, 4);
        // ItemDownloader works asynchronously; a nonzero width shows the details were stored.
        await(() -> dba.selectWidthbyAnimId(4) != 0);
        assertEquals(2, dba.selectDefaultCreditById(4));
        // The static animation and the stored row must hold the same image, and the name comes
        // from the server's details.
        assertEquals(EditImage1Activity.animation.getImage(), dba.getLocalAnimationData(4).getImage());
        assertEquals("Angry", EditImage1Activity.animation.getName());
    }
}
