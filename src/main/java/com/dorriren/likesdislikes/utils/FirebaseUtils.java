/*
 * Builds and resolves share links through Firebase Dynamic Links. generateShareDynamicLink asks
 * for a short link that carries the share id as a query parameter. When that succeeds, it stores
 * both bitmaps as Base64 with the link in DB_Share and opens a share chooser with the original
 * file and the link. checkDynamicLink does the receiving side: it reads a pending link from the
 * activity's intent, takes the id from the same parameter and fetches the share through Retrofit.
 * It stores the share locally when that is allowed, then opens EditImage1Activity. Both depend on
 * Constants.DYNAMIC_LINK_SHARE_PARAM naming the same parameter.
 */
package com.dorriren.likesdislikes.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.Design.EditImage1Activity;
import com.dorriren.likesdislikes.api.AddShareRequestAPIImplementer;
import com.dorriren.likesdislikes.constants.Constants;
import com.dorriren.likesdislikes.constants.PrefManager;
import com.dorriren.likesdislikes.model.GetShareRequestModel;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseUtils {
    /**
     * Returns at once; the real work runs in the completion callback, which is also the only place
     * pd is closed, on success or failure.
     */
    public static void generateShareDynamicLink(final Context context, final String imagename, final int shareId, final Bitmap originalbm, final Bitmap editbm, final File OriginalFile, final ProgressDialog pd) {

        // Opened before the asynchronous call so the anonymous callback can capture it as a final
        // local.
        final DB_Share dbs=new DB_Share(context);
        // The share id becomes the parameter's value, so shareId 42 ends the query with "=42",
        // which checkDynamicLink parses back; the package-name Android parameters make the link
        // open this app.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://share-host.example/HatesApp/?" + Constants.DYNAMIC_LINK_SHARE_PARAM + "=" + shareId))
                .setDynamicLinkDomain("your-app.app.goo.gl")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(context.getPackageName())
                                .build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // With no executor given, the Tasks API runs this listener on the main
                        // thread, so the database, Toast and startActivity calls below run there.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            // The preview link is only logged, never stored or shared.
                            Uri previewLink = task.getResult().getPreviewLink();
                            Log.i("genLink", "onComplete: shortLink:"+shortLink);
                            Log.i("genLink", "onComplete: previewLink:"+previewLink);

                            // The row is inserted before getShareItemCount runs on the next line,
                            // so that read happens after this share is stored.
                            dbs.insertShareImage(ImageUtils.convertToBase64StringFromBitmap(originalbm), ImageUtils.convertToBase64StringFromBitmap(editbm), shareId,shortLink.toString(), Utils.getCurrentDate(), imagename);

                            String detail = dbs.getShareItemCount(shareId);

                            //share the image to social media sites
                            Uri uri = Uri.fromFile(OriginalFile);
                            // Attaches the original file, not editbm, even though both bitmaps
                            // were saved above.
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "");
                            // The text is the detail string, a newline, the invitation line, then
                            // the short link.
                            share.putExtra(Intent.EXTRA_TEXT, detail + "\nExpress your emotion also for the image by given link of like-n-dislike app.\n" + shortLink.toString());
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                Intent chooser=Intent.createChooser(share, "Share Screenshort");
                                // NEW_TASK is required because context may not be an Activity;
                                // starting an activity from a non-Activity context without it
                                // throws.
                                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                context.startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                //no activity available to show the share activity
                                Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
                            }

                            // The isShowing check skips dismiss when the dialog was never shown or
                            // is already closed.
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }

                        } else {
                            // Error
                            Log.i("error", "onComplete: error");
                            // Failure only logs and closes the dialog; the user gets no message.
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Listeners are registered with the activity, so the Tasks API removes them when it stops and
     * a late result does not touch a stopped screen.
     */
    public static void checkDynamicLink(final Activity activity) {
        DB_Share dbr = new DB_Share(activity);
        final PrefManager pm = new PrefManager(activity);

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Data is null if no link is found
                        if (pendingDynamicLinkData != null) {
                            // Shown only once a link is found and made non-cancelable, so the user
                            // waits until the server call below finishes.
                            final ProgressDialog pd = new ProgressDialog(activity);
                            pd.setMessage("Please Wait");
                            pd.setCancelable(false);
                            pd.show();
                            // A link ending in "=42" gives id 42.
                            final int id = Integer.parseInt(pendingDynamicLinkData.getLink().getQueryParameter(Constants.DYNAMIC_LINK_SHARE_PARAM)); //For Getting shareid
                            // Retrofit delivers these callbacks on the main thread on Android, so
                            // the UI calls inside are allowed.
                            AddShareRequestAPIImplementer.getReceiveShareRequest(id, new Callback<GetShareRequestModel>() {
                                @Override
                                public void onResponse(Call<GetShareRequestModel> call, Response<GetShareRequestModel> response) {
                                    // Any status other than 200, or an answer without the share,
                                    // skips storing and navigation, but the dialog still closes below.
                                    if (response.code() == 200 && response.body().getShareRequest() != null) {
                                        GetShareRequestModel receivedata = response.body();
                                        // Skips storing shares made by the current user and ids
                                        // for which checkSharedID returns something other than 0;
                                        // navigation below happens either way.
                                        if (receivedata.getShareRequest().getUserId() != pm.getUserId() && dbr.checkSharedID(id) == 0) {
                                            dbr.insertReceiveData(receivedata.getShareRequest());
                                        }
                                        // The id goes out as a String, so 42 becomes "42" under
                                        // the key "ShareIDFromReceiveFragment".
                                        Intent in = new Intent(activity.getApplicationContext(), EditImage1Activity.class);
                                        in.putExtra("ShareIDFromReceiveFragment", String.valueOf(id));
                                        activity.startActivity(in);
                                    }
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetShareRequestModel> call, Throwable t) {
                                    // Covers network or conversion failures, where no response was
                                    // received.
                                    Toast.makeText(activity, "Failed to load", Toast.LENGTH_SHORT).show();
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only logged; no dialog exists yet on this path, so there is nothing to
                        // close.
                        Log.w("getDynamicLink", ":onFailure", e);
                    }
                });
    }
}
