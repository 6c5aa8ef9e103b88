/*
 * Robolectric tests open HistoryActivity and EarnCreditsActivity by clicking buttons on the main
 * screen, after first seeding DB_Share or DB_AnimationList. The history test checks that rows show
 * sent and received shares with dates split into day, month and year. It also checks that a
 * confirmed long press deletes a share and that a tap reopens the editor. The earn test checks
 * that only downloaded animations are listed and that accepting the ad restores the server's
 * default credit.
 */
package com.dorriren.likesdislikes.Design;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.TestSupport;
import com.dorriren.likesdislikes.constants.PrefManager;
import com.dorriren.likesdislikes.model.ShareRequest;
import com.dorriren.likesdislikes.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;

import static com.dorriren.likesdislikes.TestSupport.await;
import static com.dorriren.likesdislikes.TestSupport.detail;
import static com.dorriren.likesdislikes.TestSupport.launch;
import static com.dorriren.likesdislikes.TestSupport.list;
import static com.dorriren.likesdislikes.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history and earn-credits screens, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndEarnTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DB_Share dbs = new DB_Share(app);
    private EditImage1Activity main;

    @Before
    public void openMainScreen() throws Exception {
        TestSupport.startServer();
        // Marks the user as logged in so the main screen opens without the sign-up dialog.
        new PrefManager(app).setLogIn(true);
        main = launch(EditImage1Activity.class, new Intent());
    }

    /**
     * Clicks the button and launches the activity from the intent the click started.
     * TestSupport.launch waits for a pager, so only screens with one can be opened this way.
     */
    private <T extends Activity> T open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        return launch(screen, nextStarted(screen.getName()));
    }

    private static String text(RecyclerView list, int id) {
        // Reads a text field from the first visible row of the list.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void press(RecyclerView list, boolean longPress) {
        View row = list.getChildAt(0);
        // Touches at x = 10 and the row's vertical middle, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        if (longPress) {
            // Holding for one second of looper time passes the platform long-press timeout, which
            // brings up the confirmation dialog. Its positive button confirms the delete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            // An up event 10 ms after the down completes a tap instead of a long press.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        }
    }

    @Test
    public void historyListsSharesOpensOneAndDeletesOnLongPress() {
        // A base64 8×8 bitmap serves as both the original and the edited image.
        String photo = ImageUtils.convertToBase64StringFromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        HashMap<Integer, Integer> items = new HashMap<>();
        items.put(1, 2);
        // Share 41 gets one item (animation 1 × 2). Share 43 gets none.
        dbs.insertShareItem(items, 41);
        dbs.insertShareImage(photo, photo, 41, "https://link", "05/Mar/2026 10:00 AM", "a.png");
        dbs.insertShareImage(photo, photo, 43, "https://link", "06/Mar/2026 10:00 AM", "b.png");
        ShareRequest received = new ShareRequest();
        received.setId(42);
        // The image address points at a local port the test doesn't serve.
        received.setOriginalImage("http://127.0.0.1:9/none.png");
        received.setCreatedOn("07/Apr/2025 11:30 PM");
        dbs.insertReceiveData(received);

        HistoryActivity history = open(R.id.btnHistory, HistoryActivity.class);
        RecyclerView sent = list(history, 0);
        RecyclerView receivedList = list(history, 1);
        // Share 41 appears first with the summary "Thumbs up - 2". The month is taken from the
        // stored date string.
        assertEquals(2, sent.getChildCount());
        assertEquals("41", text(sent, R.id.list_rv_sharedid));
        assertEquals("Thumbs up - 2", text(sent, R.id.list_rv_msg));
        assertEquals("Mar", text(sent, R.id.list_rv_viewexpense_month));
        assertEquals("42", text(receivedList, R.id.list_rv_sharedid));
        // The received row splits its creation date into day "07" and year "2025".
        assertEquals("07", text(receivedList, R.id.list_rv_viewexpense_day));
        assertEquals("2025", text(receivedList, R.id.list_rv_viewexpense_year));

        // The confirmed long press removes share 42 from the database and empties the received
        // page.
        press(receivedList, true);
        assertEquals(0, dbs.checkSharedID(42));
        assertEquals(0, list(history, 1).getAdapter().getItemCount());
        // Deleting the first sent row (41) leaves only share 43.
        press(sent, true);
        assertEquals(1, dbs.selectAllSendImage().size());
        shadowOf(Looper.getMainLooper()).idle();

        // A tap on the remaining row (43) starts the editor with the id as a string extra, and the
        // history screen finishes.
        press(list(history, 0), false);
        Intent opened = nextStarted(EditImage1Activity.class.getName());
        assertEquals("43", opened.getStringExtra("ShareIDFromSendFragment"));
        assertTrue(history.isFinishing());
        ImageView editorPhoto = (ImageView) Robolectric.buildActivity(EditImage1Activity.class, opened).setup().get().findViewById(R.id.ivPhoto);
        // The editor decodes the stored base64 image, so its photo is set right after setup.
        assertNotNull(editorPhoto.getDrawable());
    }

    @Test
    public void earnListsDownloadedAnimationsAndRestoresCredits() {
        DB_AnimationList dba = new DB_AnimationList(app);
        // Marks animation 2 (Heart, group 1) as downloaded with 0 credit. The earn screen then
        // lists it alone on the first page and nothing on the second.
        dba.updateAnimListData(detail(2, 64, 0), 2);

        EarnCreditsActivity earn = open(R.id.btnEarn, EarnCreditsActivity.class);
        RecyclerView likes = list(earn, 0);
        assertEquals(1, likes.getChildCount());
        assertEquals("Heart", text(likes, R.id.earnrowtvname));
        assertEquals("0", text(likes, R.id.earnrowtvcredit));
        assertEquals(0, list(earn, 1).getChildCount());

        likes.getChildAt(0).findViewById(R.id.earnrowbtnearn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> dba.selectDefaultCreditById(2) == 3);
        // The first InterstitialAd log entry must name the interstitial_ad_unit_id resource value.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains(main.getString(R.string.interstitial_ad_unit_id)));

        // A recreated earn screen must rebuild the same one-row list.
        EarnCreditsActivity again = Robolectric.buildActivity(EarnCreditsActivity.class).setup().recreate().get();
        assertEquals(1, list(again, 0).getAdapter().getItemCount());
    }
}
