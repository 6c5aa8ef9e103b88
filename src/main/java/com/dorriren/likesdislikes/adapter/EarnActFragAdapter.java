/*
 * Shows each Animation as a row with its name, default credit and icon, plus a button that calls
 * Utils.OpenAdmobDialog with that animation's id. Every value shown comes from the list model
 * itself, and binding makes no database query.
 */
package com.dorriren.likesdislikes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.utils.ImageUtils;
import com.dorriren.likesdislikes.utils.Utils;

import java.util.List;

public class EarnActFragAdapter extends RecyclerView.Adapter<EarnActFragAdapter.ViewHolder> {

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after changing
     * that list.
     */
    public EarnActFragAdapter(Context context, List<Animation> alr) {
        this.context = context;
        this.animationList=alr;
        inflater = LayoutInflater.from(context);
        dba= new DB_AnimationList(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.earnactivity_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Concatenating with "" turns the value into text and gives "null" for a null name instead
        // of throwing.
        holder.earnrowtvname.setText(""+animationList.get(position).getName());
        holder.earnrowtvcredit.setText("" + animationList.get(position).getDefaultCredit());
        holder.earnrowivicon.setImageDrawable(ImageUtils.getBitmapFromBase64(context,animationList.get(position).getIcon()));
        // The listener captures position at bind time, so the button opens the dialog for the
        // animation at that index.
        holder.btnearn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               Utils.OpenAdmobDialog(context,animationList.get(position).getId());
            }
        });

    }
    @Override
    public int getItemCount() {
        // Reads the size of the live list, so an empty list shows no rows.
        return animationList.size();
    }

    Context context;
    LayoutInflater inflater;
    List<Animation> animationList;
    DB_AnimationList dba;

    /**
     * Holds the row's views, which are found once when the row is created, so binding only sets
     * their values.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        View rootView;
        ImageView earnrowivicon;
        TextView earnrowtvname,earnrowtvcredit;
        Button btnearn;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            earnrowivicon=(ImageView) rootView.findViewById(R.id.earnrowivicon);
            earnrowtvname=(TextView) rootView.findViewById(R.id.earnrowtvname);
            earnrowtvcredit=(TextView) rootView.findViewById(R.id.earnrowtvcredit);
            btnearn=(Button)rootView.findViewById(R.id.earnrowbtnearn);
        }
    }
}
