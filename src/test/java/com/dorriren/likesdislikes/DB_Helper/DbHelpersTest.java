/*
 * JUnit tests, run under Robolectric on the application context, cover DB_AnimationList,
 * DB_GroupList and DB_Share. Each test writes through the helpers' insert and update methods and
 * reads back through their selectors. They check that a repeated animation insert keeps the
 * existing row and credit, and that only a nonzero width counts as downloaded. They also check
 * that credit updates overwrite, that share items are summarised by animation name, and that
 * deleting by share id removes every record of that share.
 */
package com.dorriren.likesdislikes.DB_Helper;

import android.content.Context;


import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.model.Group;
import com.dorriren.likesdislikes.model.SendModel;
import com.dorriren.likesdislikes.model.ShareRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.dorriren.likesdislikes.TestSupport.detail;
import static org.junit.Assert.assertEquals;

/** The helpers' rules on the database shipped in assets/databases/LikeDislike.db. */
@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test gets its own helper bound to the
     * same application context.
     */
    private final DB_AnimationList dba = new DB_AnimationList(context);

    /**
     * Sets only id, group id, name and an icon derived from the id (id 2 gives "icon2"). Width and
     * credit are left unset, so they take whatever the helper stores by default.
     */
    static Animation animation(int id, int groupId, String name) {
        Animation a = new Animation();
        a.setId(id);
        a.setGroupId(groupId);
        a.setName(name);
        a.setIcon("icon" + id);
        return a;
    }

    @Test
    public void anExistingAnimationKeepsItsRowAndCredits() {
        dba.insertAnimListData(Arrays.asList(animation(1, 7, "A")));
        dba.updateAnimCredit(3, 1);
        // Animation 1 is sent again with a new name next to the new animation 2. The assertions
        // show the old row wins: its name stays "A" and its credit stays 3, while 2 starts at
        // credit 0.
        dba.insertAnimListData(Arrays.asList(animation(1, 7, "renamed"), animation(2, 7, "B")));

        List<Animation> stored = dba.selectAllAnimationListbyID(7);
        assertEquals(2, stored.size());
        assertEquals("A", stored.get(0).getName());
        assertEquals(3, dba.selectDefaultCreditById(1));
        assertEquals(0, dba.selectDefaultCreditById(2));
    }

    @Test
    public void onlyAnimationsWithAWidthCountAsDownloaded() {
        // Animations 1 and 2 are in group 7 and animation 3 in group 8. Only 2 gets a nonzero
        // width (64); 3 gets width 0, so group 8 must report nothing downloaded.
        dba.insertAnimListData(Arrays.asList(animation(1, 7, "A"), animation(2, 7, "B"), animation(3, 8, "C")));
        dba.updateAnimListData(detail(2, 64, 5), 2);
        dba.updateAnimListData(detail(3, 0, 5), 3);

        List<Animation> downloaded = dba.selectDownloadedAnimationListbyID(7);
        assertEquals(1, downloaded.size());
        assertEquals("B", downloaded.get(0).getName());
        assertEquals(0, dba.selectDownloadedAnimationListbyID(8).size());
        assertEquals(64, dba.getLocalAnimationData(2).getWidth().intValue());
        // Animation 1 never received details, so its width reads back as 0.
        assertEquals(0, dba.selectWidthbyAnimId(1));
    }

    @Test
    public void creditsAreSetOutrightAndADownloadResetsThem() {
        dba.insertAnimListData(Arrays.asList(animation(1, 7, "A")));
        dba.updateAnimCredit(4, 1);
        // Credit 4 and then 1 leaves 1, not 5, so updateAnimCredit replaces the value instead of
        // adding to it.
        dba.updateAnimCredit(1, 1);
        assertEquals(1, dba.selectDefaultCreditById(1));
        // Storing downloaded details with credit 5 overwrites the credit of 1.
        dba.updateAnimListData(detail(1, 64, 5), 1);
        assertEquals(5, dba.selectDefaultCreditById(1));
    }

    @Test
    public void groupsGetLocalIdsAndListTheirOwnIds() {
        DB_GroupList dbg = new DB_GroupList(context);
        Group likes = new Group();
        likes.setId(10);
        likes.setName("Likes");
        Group dislikes = new Group();
        dislikes.setId(20);
        dislikes.setName("Dislikes");
        // The server ids 10 and 20 are kept as given: the second stored group reads back id 20.
        dbg.insertGroupListData(Arrays.asList(likes, dislikes));

        List<Group> stored = dbg.selectAllGroup();
        assertEquals(2, stored.size());
        assertEquals(20, stored.get(1).getId().intValue());
        assertEquals("Dislikes", stored.get(1).getName());

        // Deleting by the group object removes id 10, leaving 20 as the first and only group.
        dbg.deleteGroupListData(Arrays.asList(likes));
        assertEquals(20, dbg.selectAllGroup().get(0).getId().intValue());
    }

    @Test
    public void aShareListsItsItemsByAnimationName() {
        DB_Share dbs = new DB_Share(context);
        dba.insertAnimListData(Arrays.asList(animation(1, 7, "A"), animation(2, 7, "B")));
        HashMap<Integer, Integer> items = new HashMap<>();
        items.put(1, 3);
        items.put(2, 1);
        // Key 99 has no animation row, so it must not appear in either summary.
        items.put(99, 1); // no such animation: left out
        dbs.insertShareItem(items, 5);
        dbs.insertShareImage("original", "edited", 5, "https://link", "01/Aug/2026 09:00 AM", "photo.png");
        // Share 6 has no items and a null deep link.
        dbs.insertShareImage("original2", "edited2", 6, null, "01/Aug/2026 09:00 AM", "photo2.png");

        // The per-share summary is "name - count" pairs joined by a comma, a space and a newline.
        assertEquals("A - 3, \nB - 1", dbs.getShareItemCount(5));
        assertEquals("", dbs.getShareItemCount(6));
        List<SendModel> sent = dbs.selectAllSendImage();
        assertEquals(2, sent.size());
        // The send list carries the same summary with the newline removed. A share without items
        // gets an empty message, and a null deep link comes back as the text "null".
        assertEquals("A - 3, B - 1", sent.get(0).getMessage());
        assertEquals("", sent.get(1).getMessage());
        assertEquals("null", sent.get(1).getDeepLink());
        assertEquals("original", dbs.getShareOriginalImageFromSend(5));

        // Deleting share 5 removes its image row and its items, so both the summary and the
        // original-image lookup then give empty strings.
        dbs.deleteSendlogByID(5);
        assertEquals(1, dbs.selectAllSendImage().size());
        assertEquals("", dbs.getShareItemCount(5));
        assertEquals("", dbs.getShareOriginalImageFromSend(5));
    }

    @Test
    public void aReceivedShareIsFoundByIdUntilDeleted() {
        DB_Share dbs = new DB_Share(context);
        ShareRequest received = new ShareRequest();
        received.setId(9);
        received.setUserId(2);
        received.setOriginalImage("http://host/images/9");
        dbs.insertReceiveData(received);

        // checkSharedID yields 1 for a stored received id and 0 for an unknown one.
        assertEquals(1, dbs.checkSharedID(9));
        assertEquals(0, dbs.checkSharedID(8));
        assertEquals("http://host/images/9", dbs.getShareOriginalImageFromReceive(9));
        assertEquals(1, dbs.selectAllReceiveData().size());

        dbs.deleteReceivelogByID(9);
        assertEquals(0, dbs.checkSharedID(9));
        assertEquals(0, dbs.selectAllReceiveData().size());
    }
}
