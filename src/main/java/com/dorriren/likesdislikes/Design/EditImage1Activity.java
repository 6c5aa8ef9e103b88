/*
 * Runs the editing screen. onCreate wires the buttons and the photo frame's touch listener, loads
 * a shared photo named by an intent extra, and asks for sign-up when PrefManager says logged out.
 * It then starts syncCatalogue, whose chained callbacks always end in showGroups building the
 * picker pages. The picker's adapter writes the static animation and count; each tap calls place,
 * which adds a view to photoFrame, lowers the stored credit and counts the placement. share
 * renders the plain photo and the whole frame to bitmaps, uploads the plain one and stores the
 * counts under the returned id.
 */
package com.dorriren.likesdislikes.Design;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.DB_Helper.DB_GroupList;
import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.adapter.AnimationListAdapter;
import com.dorriren.likesdislikes.adapter.TitledPagerAdapter;
import com.dorriren.likesdislikes.advertise.Advertise;
import com.dorriren.likesdislikes.api.AddShareRequestAPIImplementer;
import com.dorriren.likesdislikes.api.AdduserAPIImplementer;
import com.dorriren.likesdislikes.api.AnimationAPIImplementer;
import com.dorriren.likesdislikes.api.ConsolidatedAPIImplementer;
import com.dorriren.likesdislikes.constants.PrefManager;
import com.dorriren.likesdislikes.fragments.AnimationListFragment;
import com.dorriren.likesdislikes.model.AddShareRequestModel;
import com.dorriren.likesdislikes.model.AddUserModel;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;
import com.dorriren.likesdislikes.model.AnimationListResponseModel;
import com.dorriren.likesdislikes.model.ConsolidatedApiModel;
import com.dorriren.likesdislikes.model.Group;
import com.dorriren.likesdislikes.utils.FirebaseUtils;
import com.dorriren.likesdislikes.utils.ImageUtils;
import com.dorriren.likesdislikes.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: the photo, the animation picker with one page per group, and the buttons that
 * pick a photo, share it and open the history and the earn-credits screens. A tap on the photo
 * places the chosen animation and spends one of its credits.
 */
public class EditImage1Activity extends AppCompatActivity {
    /**
     * Request code for the photo picker; onActivityResult acts only on a result that carries it.
     */
    private static final int PICK_PHOTO = 1;

    /**
     * The animation chosen in the picker and its credits left; the picker's adapter sets both.
     */
    public static AnimationDetailResponse animation;
    /**
     * Mirrors the chosen animation's stored credit: place tests it, lowers it by one and writes it
     * back with updateAnimCredit. Being static, both fields outlive this activity instance and are
     * shared with the adapter.
     */
    public static int count;

    /** Placements on this photo: animation id to how many times it was placed. */
    private final HashMap<Integer, Integer> placements = new HashMap<>();
    /**
     * Groups behind the pager, in page order. Index i here matches index i in pickers, and place
     * relies on that to find a group's picker.
     */
    private List<Group> groups = new ArrayList<>();
    private final List<AnimationListFragment> pickers = new ArrayList<>();
    private FrameLayout photoFrame;
    private ImageView ivPhoto;
    /**
     * Holds the login flag and the user id that share uploads under.
     */
    private PrefManager pm;
    private DB_AnimationList dba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        photoFrame = (FrameLayout) findViewById(R.id.photoFrame);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        pm = new PrefManager(this);
        dba = new DB_AnimationList(this);

        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.btnHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditImage1Activity.this, HistoryActivity.class));
            }
        });
        findViewById(R.id.btnEarn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditImage1Activity.this, EarnCreditsActivity.class));
            }
        });
        // Returning true claims the whole gesture, and only its ACTION_DOWN places, so one touch
        // places one animation even if the finger drags.
        photoFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    place(event.getX(), event.getY());
                }
                return true;
            }
        });

        DB_Share dbs = new DB_Share(this);
        // At most one extra is used, and a sent id wins when both are present. Integer.parseInt
        // throws on an id that is not numeric.
        String sentId = getIntent().getStringExtra("ShareIDFromSendFragment");
        String receivedId = getIntent().getStringExtra("ShareIDFromReceiveFragment");
        if (sentId != null) {
            // A sent share's photo is read as base64 and decoded here; a received share's value is
            // handed to Glide to load.
            ivPhoto.setImageDrawable(ImageUtils.getBitmapFromBase64(this, dbs.getShareOriginalImageFromSend(Integer.parseInt(sentId))));
        } else if (receivedId != null) {
            Glide.with(this).load(dbs.getShareOriginalImageFromReceive(Integer.parseInt(receivedId))).into(ivPhoto);
        }

        // The catalogue sync below runs whether or not the user signs up; the dialog only collects
        // the user's details.
        if (!pm.isLogIn()) {
            askSignUp();
        }
        syncCatalogue();
        FirebaseUtils.checkDynamicLink(this);
        new Advertise().display(this, getString(R.string.interstitial_ad_unit_id));
    }

    /**
     * Shows a dialog that can only be closed with OK and passes the name and e-mail fields to
     * signUp as typed, empty or not.
     */
    private void askSignUp() {
        final EditText name = new EditText(this);
        name.setHint("Name");
        final EditText email = new EditText(this);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(email);
        new AlertDialog.Builder(this)
                .setTitle("Sign up")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signUp(name.getText().toString(), email.getText().toString());
                    }
                }).show();
    }

    /** Registers this device; the user stays logged out, and is asked again, until the server answers 200. */
    private void signUp(final String name, final String email) {
        // The device's ANDROID_ID is sent along with the typed name and e-mail.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AdduserAPIImplementer.getAddUserResponse(deviceId, name, email, "Email", new Callback<AddUserModel>() {
            @Override
            public void onResponse(Call<AddUserModel> call, Response<AddUserModel> response) {
                if (response.code() == 200) {
                    // Only a 200 answer stores the id from the body and the details, and the login
                    // flag is set last.
                    pm.setUserID(response.body().getUserId());
                    pm.setUserName(name);
                    pm.setEmailId(email);
                    pm.setLogIn(true);
                } else {
                    // Any other status takes the failure path with a null Throwable, so the user
                    // sees the toast and the dialog again.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AddUserModel> call, Throwable t) {
                Toast.makeText(EditImage1Activity.this, "Sign up failed", Toast.LENGTH_SHORT).show();
                // Reopening the dialog repeats sign-up until one attempt gets a 200.
                askSignUp();
            }
        });
    }

    /**
     * Stores the groups and animations that are not stored yet, then shows the picker. Offline,
     * the picker shows what is stored.
     */
    private void syncCatalogue() {
        ConsolidatedAPIImplementer.getConsolidatedList(new Callback<ConsolidatedApiModel>() {
            @Override
            public void onResponse(Call<ConsolidatedApiModel> call, Response<ConsolidatedApiModel> response) {
                if (response.code() == 200) {
                    DB_GroupList dbg = new DB_GroupList(EditImage1Activity.this);
                    // List.contains compares the Integer ids with equals. Example: with groups 1
                    // and 2 stored and the server sending 1, 2 and 3, only group 3 is inserted.
                    List<Integer> stored = new ArrayList<>();
                    for (Group group : dbg.selectAllGroup()) {
                        stored.add(group.getId());
                    }
                    List<Group> fresh = new ArrayList<>();
                    for (Group group : response.body().getGroups()) {
                        if (!stored.contains(group.getId())) {
                            fresh.add(group);
                        }
                    }
                    dbg.insertGroupListData(fresh);
                }
                // The animation list is requested after any group response, 200 or not; only a
                // failed group call skips it.
                AnimationAPIImplementer.getAllAnimationList(new Callback<AnimationListResponseModel>() {
                    @Override
                    public void onResponse(Call<AnimationListResponseModel> call, Response<AnimationListResponseModel> response) {
                        if (response.code() == 200) {
                            // a stored animation fails its insert and keeps its credits and details
                            dba.insertAnimListData(response.body().getAnimationList());
                        }
                        showGroups();
                    }

                    @Override
                    public void onFailure(Call<AnimationListResponseModel> call, Throwable t) {
                        showGroups();
                    }
                });
            }

            @Override
            public void onFailure(Call<ConsolidatedApiModel> call, Throwable t) {
                showGroups();
            }
        });
    }

    private void showGroups() {
        // The network callbacks can arrive after the activity has started finishing; building
        // fragments then is skipped.
        if (isFinishing()) {
            return;
        }
        // Reads the groups back from the database, so the pages still show the stored groups when
        // the sync failed or the device is offline.
        groups = new DB_GroupList(this).selectAllGroup();
        List<String> titles = new ArrayList<>();
        for (Group group : groups) {
            // Appends in group order, which keeps pickers aligned with groups for the index lookup
            // in place.
            pickers.add(AnimationListFragment.newInstance(group));
            titles.add(group.getName());
        }
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), pickers, titles));
    }

    /**
     * Places the chosen animation centred on the tapped point and spends one credit, or offers an
     * ad when none is left.
     */
    private void place(float x, float y) {
        if (animation == null) {
            Toast.makeText(this, "Choose an animation first", Toast.LENGTH_SHORT).show();
        } else if (count > 0) {
            // Each placement becomes a new child of photoFrame, so placements stack up and are all
            // drawn into the edited bitmap at share time.
            GifImageView view = new GifImageView(this);
            view.setImageDrawable(ImageUtils.getBitmapFromBase64(this, animation.getImage()));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(animation.getWidth(), animation.getHeight());
            // Centres the view on the tap. Example: an animation 100 by 60 tapped at (250, 400)
            // gets margins 200 and 370. Width and height are pixels, and integer halving drops any
            // odd remainder.
            lp.leftMargin = (int) x - animation.getWidth() / 2;
            lp.topMargin = (int) y - animation.getHeight() / 2;
            photoFrame.addView(view, lp);

            // The credit is lowered in memory and then in the database, so the lower count
            // survives a restart; for example, 3 becomes 2.
            count = count - 1;
            dba.updateAnimCredit(count, animation.getId());
            // Counts per animation id: the first placement stores 1, the second 2.
            Integer placed = placements.get(animation.getId());
            placements.put(animation.getId(), placed == null ? 1 : placed + 1);
            for (int i = 0; i < groups.size(); i++) {
                // Only the picker of the animation's group is refreshed, and only once its adapter
                // exists. The Integer ids are compared with equals.
                if (groups.get(i).getId().equals(animation.getGroupId()) && pickers.get(i).animationListAdapter != null) {
                    pickers.get(i).refreshAnimationCredit(AnimationListAdapter.row_index);
                }
            }
        } else {
            // Reached when count is zero or below; the ad dialog is given the animation id.
            Utils.OpenAdmobDialog(this, animation.getId());
        }
    }

    /**
     * Uploads the photo, stores the placement counts under the returned share id and hands on to
     * FirebaseUtils, which makes the link, stores the share and opens the chooser.
     */
    private void share() {
        // A shown photo is required; without a drawable nothing is rendered or uploaded.
        if (ivPhoto.getDrawable() == null) {
            Toast.makeText(this, "Pick a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        // photo renders only the ImageView, and edited renders the whole frame with its placed
        // animations; only photo is written to the file and uploaded.
        final Bitmap photo = bitmapOf(ivPhoto);
        final Bitmap edited = bitmapOf(photoFrame);
        // The time in milliseconds makes each share's cache file name distinct; the name is also
        // passed on to FirebaseUtils.
        final File file = new File(getExternalCacheDir(), "LikeDislike_" + System.currentTimeMillis() + ".png");
        // PNG is lossless, so the quality value has no effect. A failed write stops before the
        // progress dialog and the upload.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        final Context context = this;
        // It cannot be cancelled, so the user waits for the upload. The failure path dismisses it,
        // and the success path hands it to FirebaseUtils.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Sharing...");
        pd.setCancelable(false);
        pd.show();
        AddShareRequestAPIImplementer.addShareRequest(this, pm.getUserId(), file, new Callback<AddShareRequestModel>() {
            @Override
            public void onResponse(Call<AddShareRequestModel> call, Response<AddShareRequestModel> response) {
                if (response.code() == 200) {
                    int shareId = response.body().getShareRequestId();
                    // The counts are stored only once the server has returned an id to key them
                    // by.
                    new DB_Share(context).insertShareItem(placements, shareId);
                    FirebaseUtils.generateShareDynamicLink(context, file.getName(), shareId, photo, edited, file, pd);
                } else {
                    // Non-200 answers share the failure path: a toast, and the dialog is
                    // dismissed.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AddShareRequestModel> call, Throwable t) {
                Toast.makeText(context, "Failed to share", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        });
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of the view's current size. The view must be laid
     * out, because createBitmap rejects a zero width or height.
     */
    private static Bitmap bitmapOf(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored, and the current photo and
        // placements stay.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // try-with-resources closes the stream. A failed open throws before any view is
                // removed, so the old placements stay. removeViews keeps only child 0; with one
                // child the count is zero and nothing is removed.
                ivPhoto.setImageBitmap(BitmapFactory.decodeStream(in));
                // a new photo starts without placements
                photoFrame.removeViews(1, photoFrame.getChildCount() - 1);
                placements.clear();
            } catch (IOException e) {
                Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
