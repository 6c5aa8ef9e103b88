/*
 * Shows received ShareRequest items, one row each, with the item's id, its created date split into
 * day, month and year, and its original image loaded through Glide from a URL. The created-on text
 * is parsed with the pattern dd/MMM/yyyy hh:mm a, and the row shows the current date when parsing
 * fails. The row layout is the same one SendFragAdapter uses.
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

import com.bumptech.glide.Glide;
import com.dorriren.likesdislikes.DB_Helper.DB_Share;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.model.ShareRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceiveFragAdapter extends RecyclerView.Adapter<ReceiveFragAdapter.ViewHolder> {


    public ReceiveFragAdapter(Context context, List<ShareRequest> receiveList) {
        this.context = context;
        this.receiveList = receiveList;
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
        // The id is converted to text and stripped of surrounding whitespace before display.
        holder.SharedID.setText(String.valueOf(receiveList.get(position).getId()).trim());
        // This SimpleDateFormat uses the device's default locale, so the MMM month abbreviation
        // parses only when it matches that locale's names.
        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        // This current-time default is what the row shows if parsing fails, because the catch
        // below only prints the error.
        Date createdDate = new Date();
        try {
            // A null createdOn becomes the text "null" here, which fails to parse and falls back
            // to the current time.
            createdDate=df.parse(""+receiveList.get(position).getCreatedOn());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The three views get separate formats of one Date; the hour and minute are parsed but not
        // shown.
        holder.Day.setText(""+ DateFormat.format("dd", createdDate));
        holder.Month.setText(""+ DateFormat.format("MMM", createdDate));
        holder.Year.setText(""+ DateFormat.format("yyyy", createdDate));

        String url=receiveList.get(position).getOriginalImage();
        // Glide loads the URL asynchronously and shows the loading drawable as a thumbnail until
        // the full image arrives; loading into the same view again replaces the earlier request.
        Glide.with(context).load(url).thumbnail(Glide.with(context).load(R.drawable.loading)).into(holder.EditImage);
    }
    @Override
    public int getItemCount() {
        // Reads the size of the live list, so an empty list shows no rows.
        return receiveList.size();
    }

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
    List<ShareRequest> receiveList;

    DB_Share dbs;

}
