/*
 * Shows sent SendModel items, one row each, with the shared id, the message, an image built by
 * ImageUtils.getBitmapFromBase64 from the stored edit image, and the created date split into day,
 * month and year. The date is parsed with the pattern dd/MMM/yyyy hh:mm a, and the current date is
 * shown when parsing fails. The row layout is the same one ReceiveFragAdapter uses, but here the
 * image comes from a stored string instead of a URL.
 */
package com.dorriren.likesdislikes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.model.SendModel;
import com.dorriren.likesdislikes.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SendFragAdapter extends RecyclerView.Adapter<SendFragAdapter.ViewHolder> {

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after changing
     * that list.
     */
    public SendFragAdapter(Context context, List<SendModel> sendList) {
        this.context = context;
        this.sendList = sendList;
        inflater = LayoutInflater.from(context);
        dbs=new DB_Share(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_rv_sendreceivemsg, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // String.valueOf turns the values into text, giving "null" for a null object, and trim
        // strips surrounding whitespace.
        holder.SharedID.setText(String.valueOf(sendList.get(position).getSharedID()).trim());
        holder.Message.setText(String.valueOf(sendList.get(position).getMessage()).trim());
        // The drawable is rebuilt from the stored string on the calling thread each time the row
        // is bound.
        holder.EditImage.setImageDrawable(ImageUtils.getBitmapFromBase64(context,sendList.get(position).getEditImage()));
       // Uses the default locale, so the MMM month abbreviation parses only when it matches that
       // locale's names.
       SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        // The row shows this current-time default when parsing fails, because the catch below only
        // prints the error.
        Date createdDate = new Date();
        try {
           createdDate=df.parse(""+sendList.get(position).getCreatedOn());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Day, month and year are formatted separately from one Date; the parsed time of day is
        // not displayed.
        holder.Day.setText(""+ DateFormat.format("dd", createdDate));
        holder.Month.setText(""+ DateFormat.format("MMM", createdDate));
        holder.Year.setText(""+ DateFormat.format("yyyy", createdDate));

    }
    @Override
    public int getItemCount() {
        // Reads the size of the live list, so an empty list shows no rows.
        return sendList.size();
    }

    /**
     * Looks up the row's views once, when the row is created, so onBindViewHolder only sets values
     * on them.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        View rootView;
        TextView SharedID,Message,DeepLink,Month,Day,Year;
        ImageView EditImage;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            EditImage=(ImageView) rootView.findViewById(R.id.list_rv_editimage);
            SharedID=(TextView) rootView.findViewById(R.id.list_rv_sharedid);
            Message=(TextView) rootView.findViewById(R.id.list_rv_msg);
            DeepLink=(TextView) rootView.findViewById(R.id.list_rv_deeplink);
            Month=(TextView) rootView.findViewById(R.id.list_rv_viewexpense_month);
            Day=(TextView) rootView.findViewById(R.id.list_rv_viewexpense_day);
            Year=(TextView) rootView.findViewById(R.id.list_rv_viewexpense_year);

        }
    }

    Context context;
    LayoutInflater inflater;
    List<SendModel> sendList;

    DB_Share dbs;

}
