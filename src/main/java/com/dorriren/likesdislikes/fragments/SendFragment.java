/*
 * Lists the images this user has sent, as stored in the local share table. A tap passes the row's
 * share id to EditImage1Activity under its own extra key and finishes the host activity. A long
 * press confirms, deletes that send record, and rebuilds the list from the database. Both actions
 * read the id from the row's list_rv_sharedid text view.
 */
package com.dorriren.likesdislikes.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.Design.EditImage1Activity;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.adapter.SendFragAdapter;
import com.dorriren.likesdislikes.model.SendModel;
import com.dorriren.likesdislikes.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class SendFragment extends Fragment {
    RecyclerView rvSend;
    ArrayList<SendModel> sendList;
    DB_Share dbs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_fragment, container, false);
        dbs = new DB_Share(getContext());
        sendList = dbs.selectAllSendImage();
        rvSend = (RecyclerView) view.findViewById(R.id.sendfragment_rv_send);
        // The list view keeps a fixed size, and the data changes only by replacing the whole
        // adapter after a delete.
        rvSend.setHasFixedSize(true);

        LinearLayoutManager ll = new LinearLayoutManager(getContext());
        rvSend.setLayoutManager(ll);
        rvSend.setAdapter(new SendFragAdapter(getContext(), sendList));


        rvSend.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), rvSend, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The id is read from the row's view text, so that text must hold the record's id.
                String ShareID = ((TextView) view.findViewById(R.id.list_rv_sharedid)).getText().toString();

                Intent in = new Intent(getContext(), EditImage1Activity.class);
                // This extra key differs from the one ReceiveFragment uses, so EditImage1Activity
                // can tell which list the id came from.
                in.putExtra("ShareIDFromSendFragment", ShareID);
                startActivity(in);
                // The host activity finishes, so Back from the editor does not return here.
                getActivity().finish();

            }

            @Override
            public void onItemLongClick(View view, int position) {
                final String strItemID = ((TextView) view.findViewById(R.id.list_rv_sharedid)).getText().toString();
                new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                        android.R.style.Theme_Holo_Light_Dialog))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Confirm")
                        .setMessage("Are you sure want to delete?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A non-numeric row id makes parseInt throw before anything is
                                // deleted.
                                dbs.deleteSendlogByID(Integer.parseInt(strItemID));
                                // The whole list is queried again and a new adapter set, so the
                                // removed row disappears at once.
                                sendList = dbs.selectAllSendImage();
                                rvSend.setAdapter(new SendFragAdapter(getContext(), sendList));
                            }
                        })
                        .setNegativeButton("No", null).show();
            }
        }));
        return view;

    }
}
