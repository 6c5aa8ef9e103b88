/*
 * Keeps the app's share history in three tables of the same asset-backed database. ha_shares holds
 * one row per image the user sent, ha_shareItems holds the animation ids and counts attached to
 * each sent share, and ha_receive holds shares received from elsewhere. A sent share's header and
 * its items are written by two separate calls that must use the same sharedID, and the header
 * takes the user id, name and email from PrefManager at insert time. Text listing a share's items
 * comes from joining ha_shares to ha_shareItems by shareId and then to ha_anims by item id. Every
 * method closes the database before returning.
 */
package com.dorriren.likesdislikes.DB_Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorriren.likesdislikes.constants.Constants;
import com.dorriren.likesdislikes.constants.PrefManager;
import com.dorriren.likesdislikes.model.SendModel;
import com.dorriren.likesdislikes.model.ShareRequest;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_Share extends SQLiteAssetHelper {
    /**
     * Source of the current user's id, name and email copied into each sent-share row.
     */
    PrefManager pm;

    public DB_Share(Context context) {
        super(context, Constants.DB_Name, null, Constants.DB_Version);
        this.pm = new PrefManager(context);
    }

    /**
     * Writes one ha_shareItems row per map entry, with the key as the animation id later joined to
     * ha_anims.id and the value as its count. For example, {3=2, 7=1} under sharedID 10 gives rows
     * (10, 3, 2) and (10, 7, 1). HashMap iteration order decides the insert order.
     */
    public void insertShareItem(HashMap<Integer, Integer> mapItem, int sharedID) {
        SQLiteDatabase db = getWritableDatabase();
        for (Integer key : mapItem.keySet()) {
            ContentValues cv = new ContentValues();
            cv.put("shareId", sharedID);
            cv.put("ItemId", key);
            cv.put("ItemCount", mapItem.get(key));
            db.insert("ha_shareItems", null, cv);
        }
        db.close();
    }

    /**
     * Returns the sharedID it was given, not the new row id. String.valueOf on a null deeplink
     * stores the text "null" rather than SQL NULL.
     */
    public int insertShareImage(String OriginalImage, String EditImage, int sharedID, String deeplink, String currentDate, String imagename) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("shareId", sharedID);
        cv.put("UserId", pm.getUserId());
        cv.put("NameOfImage", imagename);
        cv.put("OriginalImage", OriginalImage);
        cv.put("EditImage", EditImage);
        cv.put("DeepLink", String.valueOf(deeplink));
        cv.put("CreatedOn", currentDate);
        cv.put("UserName", pm.getUserName());
        cv.put("UserEmial", pm.getEmailId());
        db.insert("ha_shares", null, cv);
        db.close();
        return sharedID;
    }

    /**
     * Copies every field of the received request into ha_receive, including its own id, which is
     * the id checkSharedID counts by.
     */
    public void insertReceiveData(ShareRequest receivedata) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", receivedata.getId());
        cv.put("UserId", receivedata.getUserId());
        cv.put("NameOfImage", receivedata.getNameOfImage());
        cv.put("OriginalImage", receivedata.getOriginalImage());
        cv.put("ManipulatedImage", receivedata.getManipulatedImage());
        cv.put("Deeplink", receivedata.getDeepLink());
        cv.put("SharedRequestCount", receivedata.getShareRequestCount());
        cv.put("Remarks", receivedata.getRemarks());
        cv.put("CreatedOn", receivedata.getCreatedOn());
        cv.put("ModifiedOn", receivedata.getModifiedOn());
        cv.put("UserName", receivedata.getUserName());
        cv.put("UserEmail", receivedata.getUserEmail());
        db.insert("ha_receive", null, cv);
        db.close();
    }

    /**
     * The inner joins leave out any item with no matching ha_anims row, and a share with no items,
     * so with nothing left the result is "". Example: items Heart x2 and Star x1 build "Heart - 2,
     * \nStar - 1, \n", and trimming 3 characters gives "Heart - 2, \nStar - 1".
     */
    public String getShareItemCount(int sharedID) {
        String result = "";
        SQLiteDatabase db1 = getReadableDatabase();
        String strQuery = "select s.shareId, s.EditImage, i.ItemCount, a.id, a.Name from ha_shares s inner JOIN  ha_shareItems i on s.shareId = i.shareId inner join ha_anims a on a.id = i.ItemId where s.shareId = " + sharedID;
        Cursor cur = db1.rawQuery(strQuery, null);
        if (cur.moveToFirst()) {
            do {
                result = result + cur.getString(cur.getColumnIndex("Name")) + " - " + cur.getInt(cur.getColumnIndex("ItemCount")) + ", \n";
            } while (cur.moveToNext());
        }
        db1.close();
        // drop the trailing ", \n"
        return result.length() >= 3 ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * For each share row a second query runs on the same open handle, so the database is closed
     * only after the outer loop ends.
     */
    public ArrayList<SendModel> selectAllSendImage() {
        ArrayList<SendModel> sendList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select shareId,EditImage,DeepLink,CreatedOn from ha_shares", null);
        if (cur.moveToFirst()) {
            do {
                SendModel br = new SendModel();
                br.setSharedID(cur.getInt(cur.getColumnIndex("shareId")));
                br.setEditImage(cur.getString(cur.getColumnIndex("EditImage")));
                br.setDeepLink(cur.getString(cur.getColumnIndex("DeepLink")));
                br.setCreatedOn(cur.getString(cur.getColumnIndex("CreatedOn")));
                String message = "";
                Cursor curinner = db.rawQuery("select s.shareId, s.EditImage, i.ItemCount, a.id, a.Name from ha_shares s inner JOIN  ha_shareItems i on s.shareId = i.shareId inner join ha_anims a on a.id = i.ItemId where s.shareId = " + br.getSharedID(), null);
                if (curinner.moveToFirst()) {
                    do {
                        // Uses the same join as getShareItemCount but separates items with ", "
                        // and no newline, so two items read "Heart - 2, Star - 1" once the last
                        // two characters are removed.
                        message = message + curinner.getString(curinner.getColumnIndex("Name")) + " - " + curinner.getInt(curinner.getColumnIndex("ItemCount")) + ", ";
                    } while (curinner.moveToNext());
                }
                curinner.close();
                // drop the trailing ", "
                br.setMessage(message.length() >= 2 ? message.substring(0, message.length() - 2) : message);
                sendList.add(br);
            } while (cur.moveToNext());
        }
        db.close();
        return sendList;
    }

    /**
     * Reads only id, the two images, Deeplink and CreatedOn; the other ShareRequest fields keep
     * their defaults.
     */
    public ArrayList<ShareRequest> selectAllReceiveData() {
        ArrayList<ShareRequest> receiveList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select id,ManipulatedImage,OriginalImage,Deeplink,CreatedOn from ha_receive", null);
        if (cur.moveToFirst()) {
            do {
                ShareRequest br = new ShareRequest();
                br.setId(cur.getInt(cur.getColumnIndex("id")));
                br.setManipulatedImage(cur.getString(cur.getColumnIndex("ManipulatedImage")));
                br.setOriginalImage(cur.getString(cur.getColumnIndex("OriginalImage")));
                br.setDeepLink(cur.getString(cur.getColumnIndex("Deeplink")));
                br.setCreatedOn(cur.getString(cur.getColumnIndex("CreatedOn")));
                receiveList.add(br);
            } while (cur.moveToNext());
        }
        db.close();
        return receiveList;
    }

    /**
     * Returns "" when no share has that id, and if several rows match, the last one read wins. A
     * NULL column comes back as null from getString.
     */
    public String getShareOriginalImageFromSend(int sharedID) {
        String originalImage = "";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select OriginalImage from ha_shares where shareId = " + sharedID, null);
        if (cur.moveToFirst()) {
            do {
                originalImage = cur.getString(cur.getColumnIndex("OriginalImage"));
            } while (cur.moveToNext());
        }
        db.close();
        return originalImage;
    }

    /**
     * Same lookup as the sent version, but against ha_receive and matched on its id column.
     */
    public String getShareOriginalImageFromReceive(int sharedID) {
        String originalImage = "";
        SQLiteDatabase db1 = getReadableDatabase();
        Cursor cur = db1.rawQuery("select OriginalImage from ha_receive where id=" + sharedID, null);
        if (cur.moveToFirst()) {
            do {
                originalImage = cur.getString(cur.getColumnIndex("OriginalImage"));
            } while (cur.moveToNext());
        }
        db1.close();
        return originalImage;
    }

    /**
     * count() always yields exactly one row, so the result is the number of received rows with
     * this id, or 0 when there are none.
     */
    public int checkSharedID(int id) {
        int count = 0;
        SQLiteDatabase db1 = getReadableDatabase();
        Cursor cur = db1.rawQuery("select count(id) from ha_receive where id = " + id, null);
        if (cur.moveToFirst()) {
            do {
                // The column is looked up by its expression text because the query gives it no
                // alias.
                count = cur.getInt(cur.getColumnIndex("count(id)"));
            } while (cur.moveToNext());
        }
        db1.close();
        return count;
    }

    /**
     * Clears both tables for the id so that no orphaned items stay behind for the joins to pick
     * up.
     */
    public void deleteSendlogByID(int id) {
        SQLiteDatabase db1 = getWritableDatabase();
        db1.execSQL("delete from ha_shares where shareId=" + id);
        db1.execSQL("delete from ha_shareItems where shareId=" + id);
        db1.close();
    }

    /**
     * Removes only the received row with this id.
     */
    public void deleteReceivelogByID(int id) {
        SQLiteDatabase db1 = getWritableDatabase();
        db1.execSQL("delete from ha_receive where id=" + id);
        db1.close();
    }
}
