/*
 * Binds a list of Animation items to RecyclerView rows and reads each animation's credit and width
 * from a DB_AnimationList every time a row is bound or clicked. A click stores the row in the
 * static row_index and then takes one of three paths. Online with zero credit, it either loads
 * stored details and calls Utils.OpenAdmobDialog (width nonzero), or downloads the details, saves
 * them and rebinds the row. Online with credit, it loads the stored details. Offline, it loads the
 * stored details and warns when credit is zero. The click also writes EditImage1Activity.count,
 * and most paths set EditImage1Activity.animation, which are static fields shared with that
 * activity.
 */
package com.dorriren.likesdislikes.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.Design.EditImage1Activity;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.api.AnimationAPIImplementer;
import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;
import com.dorriren.likesdislikes.utils.ImageUtils;
import com.dorriren.likesdislikes.utils.Utils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnimationListAdapter extends RecyclerView.Adapter<AnimationListAdapter.ViewHolder> {


    /**
     * Static, so the highlighted row survives rebinding and is shared by every instance of this
     * adapter; -1 means no row is selected, and showRowState compares it with each bound position.
     */
    public static int row_index = -1;
    /**
     * Keeps the caller's list by reference and replaces the static dba with a helper built from
     * this context.
     */
    public AnimationListAdapter(Context context,List<Animation> al) {
        this.context = context;
        this.animationList = al;
        inflater = LayoutInflater.from(context);
        dba= new DB_AnimationList(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the inflater still uses
        // the parent's layout params.
        View v = inflater.inflate(R.layout.inflater_animation_icon, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception thrown while binding is caught below and only printed, so the row can be
        // left partly bound.
        try{
            holder.gifAnimImage.setImageDrawable(ImageUtils.getBitmapFromBase64(context,animationList.get(position).getIcon()));
            holder.row_TextViewAnimID.setText(""+ animationList.get(position).getId());
            // The listener captures position at bind time; each click calls notifyDataSetChanged,
            // which rebinds every row and refreshes these captured values.
            holder.rootView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
            // Saving the clicked position and then rebinding all rows moves the pressed background
            // from the old selection to this row.
            row_index = position;
            notifyDataSetChanged();
                if(Utils.isOnline(context))
                {
                    // A credit of zero sends the click to the stored-detail or download branch;
                    // any other value only loads the stored details.
                    final int AnimCount=dba.selectDefaultCreditById(animationList.get(position).getId());

                    if(AnimCount==0)
                    {
                        int AnimWidth=dba.selectWidthbyAnimId(animationList.get(position).getId());
                        if(AnimWidth!=0)
                        {
                            EditImage1Activity.animation=dba.getLocalAnimationData(animationList.get(position).getId());
                            Utils.OpenAdmobDialog(context,animationList.get(position).getId());
                        }
                        else {
                            // The progress dialog cannot be cancelled, so it blocks input until
                            // one of the two callbacks dismisses it; each callback checks
                            // isShowing before dismissing.
                            final ProgressDialog pd=new ProgressDialog(context);
                            pd.setCancelable(false);
                            pd.setMessage("Downloading...");
                            pd.show();
                            AnimationAPIImplementer.getAnimationDetail(animationList.get(position).getId(),new Callback<AnimationDetailResponse>() {
                                @Override
                                public void onResponse(Call<AnimationDetailResponse> call, final Response<AnimationDetailResponse> response) {

                                    // Only HTTP 200 counts as success; any other code just
                                    // dismisses the dialog with no message.
                                    if(response.code()==200)
                                    {
                                        final AnimationDetailResponse anim=response.body();
                                        EditImage1Activity.animation=anim;
                                        // After the details are saved, notifyItemChanged below
                                        // rebinds only this row, so showRowState reads width and
                                        // credit again from the database.
                                        dba.updateAnimListData(anim,animationList.get(position).getId());
                                        // Read again here because the assignment at the end of
                                        // onClick ran synchronously, before this response arrived.
                                        EditImage1Activity.count=dba.selectDefaultCreditById(animationList.get(position).getId());
                                        if(pd.isShowing())
                                        {
                                            pd.dismiss();
                                        }
                                        notifyItemChanged(position);
                                    }
                                    else if(pd.isShowing())
                                    {
                                        pd.dismiss();
                                    }

                                }

                                @Override
                                public void onFailure(Call<AnimationDetailResponse> call, Throwable t) {
                                    // Retrofit calls onFailure for transport errors such as no
                                    // connection or a timeout; HTTP error codes arrive in
                                    // onResponse instead.
                                    Toast.makeText(context, "Failed to load", Toast.LENGTH_SHORT).show();
                                    if(pd.isShowing())
                                    {
                                        pd.dismiss();
                                    }

                                }
                            });
                        }
                    }
                    else
                    {
                        // With credit left, the stored details are used directly, with no download
                        // and no dialog.
                        EditImage1Activity.animation=dba.getLocalAnimationData(animationList.get(position).getId());
                    }
                }
                else
                {
                    // Offline, the stored details are loaded whatever the credit is; the alert
                    // below appears only when credit is zero.
                    EditImage1Activity.animation=dba.getLocalAnimationData(animationList.get(position).getId());
                    final int AnimCount=dba.selectDefaultCreditById(animationList.get(position).getId());
                    if(AnimCount==0)
                    {
                        final AlertDialog ad = new AlertDialog.Builder(context).create();
                        ad.setTitle("Check Your Internet");
                        ad.setMessage("Internet not Available, Cross check your Internet connectivity and try again");
                        ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                ad.dismiss();
                            }
                        });
                        ad.show();
                    }
                }
                // This runs at the end of every click; in the download branch it still holds the
                // count from before the response.
                EditImage1Activity.count=dba.selectDefaultCreditById(animationList.get(position).getId());
            }
        });
        // Runs on every bind because views are recycled; each check in showRowState sets both of
        // its outcomes, so a reused view never keeps another row's state.
        holder.showRowState(position,holder);

    }

        catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return animationList.size();
    }

    /**
     * An inner class so showRowState can reach the adapter's animationList and dba; the child
     * views are looked up once, when the row is created.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        View rootView;
        CardView cvAnimIcon,cvAnimCredit;
        LinearLayout row_linearlayout,row_linearlayoutDownloads;
        TextView row_TextViewCredit,row_TextViewAnimID;
        GifImageView gifAnimImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            gifAnimImage=(GifImageView) rootView.findViewById(R.id.gifAnimImage);
            cvAnimIcon=(CardView)rootView.findViewById(R.id.cvAnimIcon);
            row_linearlayout=(LinearLayout) rootView.findViewById(R.id.LinearLayoutImage);
            row_linearlayoutDownloads=(LinearLayout) rootView.findViewById(R.id.LinearLayoutDownload);
            row_TextViewCredit=(TextView) rootView.findViewById(R.id.TextViewCredit);
            row_TextViewAnimID=(TextView) rootView.findViewById(R.id.textviewAnimID);
            cvAnimCredit=(CardView)rootView.findViewById(R.id.cvAnimCeCreditIcon);
        }
        /**
         * Each bind queries the database three times: credit twice and width once.
         */
        public void showRowState(int position, ViewHolder holder) {
                holder.row_TextViewCredit.setText("" + (dba.selectDefaultCreditById(animationList.get(position).getId())));
                int AnimCreditCount = dba.selectDefaultCreditById(animationList.get(position).getId());
                // Example: credit 3 shows "3" on credit_circle, while credit 0 shows "0" on
                // credit_circle_red.
                if(AnimCreditCount!=0)
                {
                    row_TextViewCredit.setBackgroundResource(R.drawable.credit_circle);
                }
                else
                {
                   row_TextViewCredit.setBackgroundResource(R.drawable.credit_circle_red);
                }

                int AnimWidth=dba.selectWidthbyAnimId(animationList.get(position).getId());

                // This is the same check the click handler uses to skip downloading. When details
                // are stored, the download icon is replaced by a transparent background and the
                // credit badge is shown.
                if(AnimWidth!=0)
                {
                    holder.row_linearlayoutDownloads.setBackgroundColor(Color.TRANSPARENT);
                    holder.cvAnimCredit.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.cvAnimCredit.setVisibility(View.INVISIBLE);
                    holder.row_linearlayoutDownloads.setBackgroundResource(R.drawable.icon_download);
                }
                // Only the row whose position equals row_index gets paint_pressed; while row_index
                // is -1, every row uses paint.
                if (row_index == position) {
                    holder.row_linearlayout.setBackgroundResource(R.drawable.paint_pressed);
                } else {
                    holder.row_linearlayout.setBackgroundResource(R.drawable.paint);
                }


        }
    }

    Context context;
    LayoutInflater inflater;
    List<Animation> animationList;
    /**
     * Static and reassigned by each constructor, so all instances and their holders use the most
     * recently created helper.
     */
    static DB_AnimationList dba;

}
