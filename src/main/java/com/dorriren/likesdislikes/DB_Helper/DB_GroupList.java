/*
 * Stores and lists groups in the ha_groups table of the asset-backed database. insertGroupListData
 * gives each row a local id one above the current maximum and keeps the server's group id in the
 * GroupID column. selectAllGroup reads that GroupID back as the Group's id, and
 * deleteGroupListData matches on it, so callers only ever see and pass the server id. Each method
 * closes the database before returning.
 */
package com.dorriren.likesdislikes.DB_Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorriren.likesdislikes.constants.Constants;
import com.dorriren.likesdislikes.model.Group;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DB_GroupList extends SQLiteAssetHelper {
    public DB_GroupList(Context context) {
        super(context, Constants.DB_Name, null, Constants.DB_Version);
    }

    public void insertGroupListData(List<Group> brlist) {
        int localId;
        // Both handles come from the same helper, so the MAX query inside the loop sees the rows
        // inserted by earlier passes and each item gets its own id. For example, if the table's
        // maximum starts at 4, three items get 5, 6 and 7.
        SQLiteDatabase db1 = getReadableDatabase();
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < brlist.size(); i++) {
            // next local row id is the current maximum plus one
            String strQuery = "select MAX(id) as HighestValue from ha_groups";
            Cursor cur = db1.rawQuery(strQuery, null);
            // MAX over an empty table still returns one row holding NULL, so this default of 1
            // only stands when no row comes back at all; a NULL read as 0 also gives 1.
            localId = 1;
            if (cur.moveToFirst() && cur.getCount() > 0) {
                localId = cur.getInt(cur.getColumnIndex("HighestValue")) + 1;
            }
            cur.close();
            Group br = brlist.get(i);
            ContentValues cv = new ContentValues();
            cv.put("id", localId);
            cv.put("GroupID", br.getId());
            cv.put("Name", br.getName());
            cv.put("Icon", br.getIcon());
            cv.put("CreatedBy", br.getCreatedBy());
            cv.put("AddedOn", br.getAddedOn());
            cv.put("ModifiedOn", br.getModifiedOn());
            db.insert("ha_groups", null, cv);
        }
        db.close();
    }

    /**
     * Deletes the rows whose GroupID equals each item's id, the id that selectAllGroup and the
     * server give.
     */
    public void deleteGroupListData(List<Group> brlist) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < brlist.size(); i++) {
            db.execSQL("delete from ha_groups where GroupID=?", new Object[]{brlist.get(i).getId()});
        }
        db.close();
    }

    /**
     * Copies only GroupID, Name, Icon, AddedOn and ModifiedOn; CreatedBy is stored but not read
     * back here. An empty table gives an empty list.
     */
    public List<Group> selectAllGroup() {
        List<Group> arrayReg = new ArrayList<>();
        SQLiteDatabase db1 = getReadableDatabase();
        Cursor cur = db1.rawQuery("select * from ha_groups", null);
        if (cur.moveToFirst()) {
            do {
                Group br = new Group();
                br.setId(cur.getInt(cur.getColumnIndex("GroupID")));
                br.setName(cur.getString(cur.getColumnIndex("Name")));
                br.setIcon(cur.getString(cur.getColumnIndex("Icon")));
                br.setAddedOn(cur.getString(cur.getColumnIndex("AddedOn")));
                br.setModifiedOn(cur.getString(cur.getColumnIndex("ModifiedOn")));
                arrayReg.add(br);
            } while (cur.moveToNext());
        }
        db1.close();
        return arrayReg;
    }
}
