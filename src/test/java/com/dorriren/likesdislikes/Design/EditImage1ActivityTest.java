/*
 * Robolectric tests drive EditImage1Activity through TestSupport's launch, list, await and
 * nextStarted. They run against the HTTP server that TestSupport starts, so groups, animations,
 * users and shares come from its catalogue. The tests cover sign-up, catalogue storage across
 * restarts, spending and restoring credits by placing animations, recreation, offline behaviour,
 * sharing a photo, and opening received links. setUp clears the activity's static state before
 * each test because static fields outlive the activities that set them.
 */
package com.dorriren.likesdislikes.Design;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.DB_Helper.DB_GroupList;
import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.TestSupport;
import com.dorriren.likesdislikes.adapter.AnimationListAdapter;
import com.dorriren.likesdislikes.api.AddShareRequestAPIImplementer;
import com.dorriren.likesdislikes.api.AdduserAPIImplementer;
import com.dorriren.likesdislikes.constants.PrefManager;
import com.dorriren.likesdislikes.model.AddShareRequestModel;
import com.dorriren.likesdislikes.model.AddUserModel;
import com.dorriren.likesdislikes.model.GetShareRequestModel;
import com.dorriren.likesdislikes.model.SendModel;
import com.dorriren.likesdislikes.model.ShareRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.dorriren.likesdislikes.TestSupport.await;
import static com.dorriren.likesdislikes.TestSupport.detail;
import static com.dorriren.likesdislikes.TestSupport.launch;
import static com.dorriren.likesdislikes.TestSupport.list;
import static com.dorriren.likesdislikes.TestSupport.nextStarted;
import static com.dorriren.likesdislikes.TestSupport.pager;
import static com.dorriren.likesdislikes.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as the launcher opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditImage1ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefManager pm = new PrefManager(app);
    private final DB_AnimationList dba = new DB_AnimationList(app);

    @Before
    public void setUp() throws Exception {
        // Starts the server only once per JVM; later calls just return.
        TestSupport.startServer();
        // The chosen animation, the download counter and the adapter's selected row are static.
        // They would otherwise carry one test's choice into the next.
        EditImage1Activity.animation = null;
        EditImage1Activity.count = 0;
        AnimationListAdapter.row_index = -1;
    }

    /**
     * Stores user id 1000 and the logged-in flag before launch, so no sign-up dialog appears. The
     * id 1000 is also what the share and own-link tests compare against.
     */
    private EditImage1Activity launchLoggedIn(Intent intent) {
        pm.setUserID(1000);
        pm.setLogIn(true);
        return launch(EditImage1Activity.class, intent);
    }

    /**
     * Dispatches a raw down/up pair at (40, 40) in view coordinates, so listeners that read touch
     * events and their position receive them. performClick would deliver no MotionEvent.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 40, 0));
    }

    /** Taps the picker's first animation of the first group and waits until its details are stored. */
    private void chooseThumbsUp(EditImage1Activity activity) {
        // Clicking row 0 of page 0 selects the first animation. count rising above 0 is the signal
        // that its details were downloaded and stored. The final idle lets the resulting UI
        // updates run.
        list(activity, 0).getChildAt(0).performClick();
        await(() -> EditImage1Activity.count > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String credit(EditImage1Activity activity) {
        // Reads the credit label of the first animation row on the first page.
        return ((TextView) list(activity, 0).getChildAt(0).findViewById(R.id.TextViewCredit)).getText().toString();
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Asks the package manager which activity the manifest marks as launcher, then loads that
        // class by name. The test therefore follows the real entry point rather than assuming one.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity activity = launch(Class.forName(name).asSubclass(Activity.class), main);

        String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String screen = texts(activity.getWindow().getDecorView());
        System.out.println("First screen of " + name + ":\n  dialog: " + dialog + "\n  screen: " + screen
                + "\n  animations: " + list(activity, 0).getChildCount() + " in the first group, " + list(activity, 1).getChildCount() + " in the second");
        // Preferences start empty, so the first screen shows the sign-up dialog over the two group
        // pages, each listing two animations.
        assertTrue(dialog.contains("Sign up"));
        assertTrue(screen.contains("Likes") && screen.contains("Dislikes") && screen.contains("Share"));
        assertEquals(2, list(activity, 0).getChildCount());
        assertEquals(2, list(activity, 1).getChildCount());
    }

    @Test
    public void signUpRegistersTheDeviceOnce() {
        // A fixed device id lets the same registration be repeated below and return the same user
        // id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-signup");
        launch(EditImage1Activity.class, new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The form is found as the parent of the focused field: child 0 takes the name, child 1
        // the email.
        ViewGroup form = (ViewGroup) dialog.getWindow().getDecorView().findFocus().getParent();
        ((EditText) form.getChildAt(0)).setText("Dora");
        ((EditText) form.getChildAt(1)).setText("dora@mail.example");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(pm::isLogIn);

        // Registering the same device again returns the id already assigned to it, which gives the
        // id that the dialog's request received.
        int id = TestSupport.<AddUserModel>respond(cb -> AdduserAPIImplementer.getAddUserResponse("device-signup", "Dora", "dora@mail.example", "Email", cb)).body().getUserId();
        assertEquals(id, pm.getUserId());
        assertEquals("Dora", pm.getUserName());
        assertEquals("dora@mail.example", pm.getEmailId());

        pm.setTokenId("token-1");
        assertEquals("token-1", pm.getTokenId());

        // A second launch once logged in must add no dialog to the shown list.
        int shown = ShadowDialog.getShownDialogs().size();
        launch(EditImage1Activity.class, new Intent());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void twoStartsStoreTheCatalogueOnceAndKeepCredits() {
        launchLoggedIn(new Intent());
        // Simulates a download of animation 1 (width 64, credit 3) between the two starts. The
        // second start must not duplicate groups or animations, and must not overwrite this credit
        // or width.
        dba.updateAnimListData(detail(1, 64, 3), 1);
        launchLoggedIn(new Intent());

        assertEquals(2, new DB_GroupList(app).selectAllGroup().size());
        assertEquals(2, dba.selectAllAnimationListbyID(1).size());
        assertEquals(2, dba.selectAllAnimationListbyID(2).size());
        assertEquals(3, dba.selectDefaultCreditById(1));
        assertEquals(64, dba.selectWidthbyAnimId(1));
    }

    @Test
    public void placementsSpendCreditsUntilTheAdBringsThemBack() {
        EditImage1Activity activity = launchLoggedIn(new Intent());
        View badge = list(activity, 0).getChildAt(0).findViewById(R.id.cvAnimCeCreditIcon);
        // The credit badge stays hidden until the animation is chosen.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        chooseThumbsUp(activity);
        assertEquals(1, EditImage1Activity.animation.getId().intValue());
        assertEquals("5", credit(activity));
        assertEquals(View.VISIBLE, list(activity, 0).getChildAt(0).findViewById(R.id.cvAnimCeCreditIcon).getVisibility());

        ViewGroup photo = (ViewGroup) activity.findViewById(R.id.photoFrame);
        // One tap places the chosen animation: the frame goes from 1 to 2 children and the stored
        // and shown credit drop from 5 to 4.
        tap(photo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, photo.getChildCount());
        assertEquals(4, dba.selectDefaultCreditById(1));
        assertEquals("4", credit(activity));

        // Four more taps spend the remaining credits: 4 down to 0, 6 children in the frame.
        for (int i = 0; i < 4; i++) {
            tap(photo);
        }
        assertEquals(0, dba.selectDefaultCreditById(1));
        // A tap with 0 credits adds no child (still 6) and shows the ad dialog instead.
        tap(photo);
        assertEquals(6, photo.getChildCount());
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the ad downloads the details again, which brings the credit back to the
        // server's default of 5.
        await(() -> dba.selectDefaultCreditById(1) == 5);
    }

    @Test
    public void thePickerSurvivesRecreationTwice() {
        pm.setLogIn(true);
        // setup runs create, start and resume. Each round waits for the pager's adapter before
        // recreating, so the next recreation starts from a fully loaded screen.
        ActivityController<EditImage1Activity> screen = Robolectric.buildActivity(EditImage1Activity.class).setup();
        for (int i = 0; i < 2; i++) {
            await(() -> pager(screen.get()).getAdapter() != null);
            screen.recreate();
        }
        assertEquals(2, list(screen.get(), 0).getAdapter().getItemCount());
    }

    @Test
    public void offlineAZeroCreditChoiceAlerts() {
        EditImage1Activity activity = launchLoggedIn(new Intent());
        // A null active network makes the connectivity check report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Row 1 is chosen with no credits while offline. The choice is recorded (id 2), but no
        // download happens (count stays 0) and an internet alert appears.
        list(activity, 0).getChildAt(1).performClick();

        assertEquals(2, EditImage1Activity.animation.getId().intValue());
        assertEquals(0, EditImage1Activity.count);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Check Your Internet"));
    }

    @Test
    public void shareUploadsStoresAndOffersTheLink() throws Exception {
        EditImage1Activity activity = launchLoggedIn(new Intent());
        activity.findViewById(R.id.btnPickPhoto).performClick();
        // The photo picker is started for a result with ACTION_GET_CONTENT. The test answers it
        // with the file Uri of a generated PNG.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile("picked.png"))));
        assertNotNull(((ImageView) activity.findViewById(R.id.ivPhoto)).getDrawable());

        chooseThumbsUp(activity);
        // One placement, then Share. The chooser intent appears only after the upload finishes, so
        // the test waits for it.
        tap(activity.findViewById(R.id.photoFrame));
        activity.findViewById(R.id.btnShare).performClick();
        final Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = nextStarted(Intent.ACTION_CHOOSER)) != null);

        List<SendModel> sent = new DB_Share(app).selectAllSendImage();
        assertEquals(1, sent.size());
        // The send log stores the item summary, the server-assigned share id and a deep link. That
        // link wraps the share page address, with the id, in its link query parameter.
        assertEquals("Thumbs up - 1", sent.get(0).getMessage());
        int shareId = sent.get(0).getSharedID();
        assertTrue(sent.get(0).getDeepLink().startsWith("https://your-app.app.goo.gl/?link="));
        assertEquals("https://share-host.example/HatesApp/?shareId=" + shareId, Uri.parse(sent.get(0).getDeepLink()).getQueryParameter("link"));
        // The shared text is the summary, a newline, and at the end the deep link.
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Thumbs up - 1\n"));
        assertTrue(text.endsWith(sent.get(0).getDeepLink()));
        ShareRequest uploaded = TestSupport.<GetShareRequestModel>respond(cb -> AddShareRequestAPIImplementer.getReceiveShareRequest(shareId, cb)).body().getShareRequest();
        // The server's copy of the share records user 1000, the id set by launchLoggedIn.
        assertEquals(1000, uploaded.getUserId().intValue());
    }

    /**
     * Writes a 40×30 ARGB bitmap as a PNG into the cache directory, replacing any file of the same
     * name.
     */
    private File pngFile(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A share uploaded by the given user, and the link that opens it. */
    private Intent linkToShareBy(final int userId) throws Exception {
        final File photo = pngFile("sent.png");
        // Uploads a share as the given user, then builds the VIEW intent. The share page address
        // carrying shareId is URI-encoded into the link parameter of the outer link.
        int id = TestSupport.<AddShareRequestModel>respond(cb -> AddShareRequestAPIImplementer.addShareRequest(app, userId, photo, cb)).body().getShareRequestId();
        String deepLink = "https://share-host.example/HatesApp/?shareId=" + id;
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://your-app.app.goo.gl/?link=" + Uri.encode(deepLink)));
    }

    private static int shareIdOf(Intent link) {
        // Undoes linkToShareBy: reads the outer link parameter, parses it, and takes its shareId.
        return Integer.parseInt(Uri.parse(link.getData().getQueryParameter("link")).getQueryParameter("shareId"));
    }

    @Test
    public void aReceivedLinkIsStoredOnceAndOpensTheEditor() throws Exception {
        // The share is uploaded by user 7, not the logged-in user 1000.
        Intent link = linkToShareBy(7);
        int id = shareIdOf(link);
        launchLoggedIn(link);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = nextStarted(EditImage1Activity.class.getName())) != null);
        // The editor is started with the share id as a string extra under
        // ShareIDFromReceiveFragment.
        assertEquals(String.valueOf(id), opened[0].getStringExtra("ShareIDFromReceiveFragment"));
        // Opening the same link again still starts the editor but stores the received share only
        // once.
        launchLoggedIn(link);
        await(() -> nextStarted(EditImage1Activity.class.getName()) != null);
        assertEquals(1, new DB_Share(app).checkSharedID(id));

        final ImageView photo = (ImageView) Robolectric.buildActivity(EditImage1Activity.class, opened[0]).setup().get().findViewById(R.id.ivPhoto);
        // The editor built from that intent loads the shared photo asynchronously, so the test
        // waits for the drawable.
        await(() -> photo.getDrawable() != null);

        Intent own = linkToShareBy(1000);
        // A link to a share made by the logged-in user still opens, but is not stored as received.
        launchLoggedIn(own);
        await(() -> nextStarted(EditImage1Activity.class.getName()) != null);
        assertEquals(0, new DB_Share(app).checkSharedID(shareIdOf(own)));
    }
}
