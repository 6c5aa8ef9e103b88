/*
 * Lists the received share requests stored in the local database. A tap opens EditImage1Activity
 * with the row's share id and finishes the host activity. A long press asks for confirmation, then
 * deletes that request from the database and reloads the list. The id always comes from the row's
 * text view, so the database id shown in each row drives both actions.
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
import com.dorriren.likesdislikes.adapter.ReceiveFragAdapter;
import com.dorriren.likesdislikes.model.ShareRequest;
import com.dorriren.likesdislikes.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class ReceiveFragment extends Fragment {
    RecyclerView rvReceive;
    ArrayList<ShareRequest> receiveList;
    DB_Share dbr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the send layout and its RecyclerView id for the receive list.
        View view = inflater.inflate(R.layout.send_fragment, container, false);
        dbr = new DB_Share(getContext());
        receiveList = dbr.selectAllReceiveData();
        rvReceive = (RecyclerView) view.findViewById(R.id.sendfragment_rv_send);
        // Registers the list for a context menu, while deletion itself runs through the long-press
        // handler below.
        registerForContextMenu(rvReceive);
        rvReceive.setHasFixedSize(true);

        LinearLayoutManager ll = new LinearLayoutManager(getContext());
        rvReceive.setLayoutManager(ll);
        rvReceive.setAdapter(new ReceiveFragAdapter(getContext(), receiveList));

        // RecyclerItemClickListener turns touches on rows into the tap and long-press callbacks
        // below.
        rvReceive.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), rvReceive, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is the text of the tapped row's list_rv_sharedid view, not a value looked
                // up in receiveList by position.
                String id = ((TextView) view.findViewById(R.id.list_rv_sharedid)).getText().toString();
                Intent in = new Intent(getContext(), EditImage1Activity.class);
                in.putExtra("ShareIDFromReceiveFragment", id);
                startActivity(in);
                // Finishing the host activity means Back from EditImage1Activity does not return
                // to this list.
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                final String id = ((TextView) view.findViewById(R.id.list_rv_sharedid)).getText().toString();

                new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                        android.R.style.Theme_Holo_Light_Dialog))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Confirm")
                        .setMessage("Are you sure want to delete?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // parseInt throws NumberFormatException unless the row's text is a
                                // plain integer, such as "12".
                                dbr.deleteReceivelogByID(Integer.parseInt(id));
                                // Reloading the whole list and setting a fresh adapter makes the
                                // rows match the database after the delete.
                                receiveList = dbr.selectAllReceiveData();
                                rvReceive.setAdapter(new ReceiveFragAdapter(getContext(), receiveList));
                            }
                        })
                        .setNegativeButton("No", null).show();
            }
        }));

        return view;
    }
}
