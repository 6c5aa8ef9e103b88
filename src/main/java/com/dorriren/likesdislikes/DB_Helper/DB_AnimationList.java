/*
 * Reads and writes the ha_anims table of the app's bundled SQLite database, which
 * SQLiteAssetHelper opens from Constants.DB_Name at Constants.DB_Version. Rows enter through
 * insertAnimListData with only the list fields and a DefaultCredit of 0. updateAnimListData later
 * fills the detail columns, such as Image, Width and LoopCount, for one row. Until that update
 * Width stays 0, so selectDownloadedAnimationListbyID treats a nonzero Width as the sign that
 * details are stored, and selectWidthbyAnimId reads the same column for one id. Every method opens
 * its own database handle and closes it before returning, so no connection is kept between calls.
 */
package com.dorriren.likesdislikes.DB_Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorriren.likesdislikes.constants.Constants;
import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DB_AnimationList extends SQLiteAssetHelper {
    public DB_AnimationList(Context context) {
        super(context, Constants.DB_Name, null, Constants.DB_Version);
    }

    /**
     * Writes one row per list item in list order and sets DefaultCredit to 0 whatever the item's
     * own credit is. SQLiteDatabase.insert reports a refused row through its return value rather
     * than an exception, so such a row is simply not written and the loop goes on. An empty list
     * only opens and closes the database.
     */
    public void insertAnimListData(List<Animation> animList) {
        SQLiteDatabase db = getWritableDatabase();
        for (int j = 0; j < animList.size(); j++) {
            Animation br = animList.get(j);
            ContentValues cv = new ContentValues();
            cv.put("id", br.getId());
            cv.put("GroupID", br.getGroupId());
            cv.put("Name", br.getName());
            cv.put("Icon", br.getIcon());
            cv.put("DefaultCredit", 0);
            db.insert("ha_anims", null, cv);
        }
        db.close();
    }

    /**
     * Issues one delete per item, matched by its id; an id with no matching row changes nothing.
     */
    public void deleteAnimListData(List<Animation> Animlist) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < Animlist.size(); i++) {
            db.execSQL("delete from ha_anims where id=" + Animlist.get(i).getId());
        }
        db.close();
    }

    /**
     * Returns 0 both when the row's credit is 0 and when no row has that id, so a caller cannot
     * tell the two apart from the result.
     */
    public int selectDefaultCreditById(int animId) {
        SQLiteDatabase db1 = getReadableDatabase();
        int credit = 0;
        Cursor cur = db1.rawQuery("select DefaultCredit from ha_anims where id =" + animId, null);
        if (cur.moveToFirst() && cur.getCount() > 0) {
            credit = cur.getInt(cur.getColumnIndex("DefaultCredit"));
        }
        cur.close();
        db1.close();
        return credit;
    }

    /**
     * Builds a new Animation for each row of the group from the five list columns only. An unknown
     * group gives an empty list, never null. SQLite matches GroupId to the GroupID column because
     * its identifiers ignore case.
     */
    public List<Animation> selectAllAnimationListbyID(int groupid) {
        List<Animation> arrayReg = new ArrayList<>();
        SQLiteDatabase db1 = getReadableDatabase();
        Cursor cur = db1.rawQuery("select * from ha_anims where GroupId=" + groupid, null);
        if (cur.moveToFirst()) {
            do {
                Animation br = new Animation();
                br.setId(cur.getInt(cur.getColumnIndex("id")));
                br.setGroupId(cur.getInt(cur.getColumnIndex("GroupId")));
                br.setName(cur.getString(cur.getColumnIndex("Name")));
                br.setIcon(cur.getString(cur.getColumnIndex("Icon")));
                br.setDefaultCredit(cur.getInt(cur.getColumnIndex("DefaultCredit")));
                arrayReg.add(br);
            } while (cur.moveToNext());
        }
        db1.close();
        return arrayReg;
    }

    public List<Animation> selectDownloadedAnimationListbyID(int groupid) {
        List<Animation> arrayReg = new ArrayList<>();
        SQLiteDatabase db1 = getReadableDatabase();
        // Width is 0 for rows that have not yet been through updateAnimListData, so this keeps
        // only rows whose detail data has been saved.
        Cursor cur = db1.rawQuery("select * from ha_anims where GroupId=" + groupid + " AND Width != 0", null);
        if (cur.moveToFirst()) {
            do {
                Animation br = new Animation();
                br.setId(cur.getInt(cur.getColumnIndex("id")));
                br.setGroupId(cur.getInt(cur.getColumnIndex("GroupId")));
                br.setName(cur.getString(cur.getColumnIndex("Name")));
                br.setIcon(cur.getString(cur.getColumnIndex("Icon")));
                br.setDefaultCredit(cur.getInt(cur.getColumnIndex("DefaultCredit")));
                arrayReg.add(br);
            } while (cur.moveToNext());
        }
        db1.close();
        return arrayReg;
    }

    /**
     * With no row for the id, the caller gets an AnimationDetailResponse with no fields set. If
     * several rows matched, each pass overwrites the fields, so the last row wins.
     */
    public AnimationDetailResponse getLocalAnimationData(int id) {
        AnimationDetailResponse br = new AnimationDetailResponse();
        SQLiteDatabase db1 = getReadableDatabase();
        Cursor cur = db1.rawQuery("select * from ha_anims where id=" + id, null);
        if (cur.moveToFirst()) {
            do {
                br.setId(cur.getInt(cur.getColumnIndex("id")));
                br.setGroupId(cur.getInt(cur.getColumnIndex("GroupId")));
                br.setName(cur.getString(cur.getColumnIndex("Name")));
                br.setIcon(cur.getString(cur.getColumnIndex("Icon")));
                br.setImage(cur.getString(cur.getColumnIndex("Image")));
                br.setWidth(cur.getInt(cur.getColumnIndex("Width")));
                br.setHeight(cur.getInt(cur.getColumnIndex("Height")));
                br.setPosition(cur.getString(cur.getColumnIndex("Position")));
                br.setLoopCount(cur.getInt(cur.getColumnIndex("LoopCount")));
                br.setDefaultCredit(cur.getInt(cur.getColumnIndex("DefaultCredit")));
                br.setCreatedBy(cur.getString(cur.getColumnIndex("CreatedBy")));
                br.setAddedOn(cur.getString(cur.getColumnIndex("AddedOn")));
                br.setModifiedOn(cur.getString(cur.getColumnIndex("Modifiedon")));
            } while (cur.moveToNext());
        }
        db1.close();
        return br;
    }

    /**
     * The row to change is picked by br.getId(). Name, Icon and GroupID are left as they are,
     * while DefaultCredit is overwritten with the value in br.
     */
    public void updateAnimListData(AnimationDetailResponse br, int id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Image", br.getImage());
        cv.put("Width", br.getWidth());
        cv.put("Height", br.getHeight());
        cv.put("Position", br.getPosition());
        cv.put("LoopCount", br.getLoopCount());
        cv.put("DefaultCredit", br.getDefaultCredit());
        cv.put("CreatedBy", br.getCreatedBy());
        cv.put("AddedOn", br.getAddedOn());
        cv.put("Modifiedon", br.getModifiedOn());
        db.update("ha_anims", cv, "id=" + br.getId(), null);
        db.close();
    }

    /**
     * Returns 0 when the id is missing, which is the same value as a row without stored details.
     */
    public int selectWidthbyAnimId(int animId) {
        SQLiteDatabase db1 = getReadableDatabase();
        int width = 0;
        Cursor cur = db1.rawQuery("select Width from ha_anims where id =" + animId, null);
        if (cur.moveToFirst() && cur.getCount() > 0) {
            width = cur.getInt(cur.getColumnIndex("Width"));
        }
        cur.close();
        db1.close();
        return width;
    }

    /**
     * Sets DefaultCredit for one row to count exactly as given, with no range applied; an unknown
     * id updates nothing.
     */
    public void updateAnimCredit(int count, int id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("DefaultCredit", count);
        db.update("ha_anims", cv, "id=" + id, null);
        db.close();
    }
}
