/*
 * Shows a list of About entries in a RecyclerView, one about_row layout per entry, with its name,
 * URL, short description and an image loaded by Picasso. onBindViewHolder fills a recycled holder
 * from the list and records the entry and its position in the holder. The holder's click handler
 * then hands that entry back to the OnItemClickListener given to the constructor. The list is held
 * by reference, so its contents and size at bind time decide what appears.
 */
package com.bellania.medicalword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellania.medicalword.R;
import com.bellania.medicalword.model.About;
import com.bellania.medicalword.utilities.WebRequestModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.MyViewHolder> {
    private List<About> appsList;
    private Context mContext;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(About item, View view, int position);
    }

    /**
     * Registers itself as the click listener of the whole row view, so a tap anywhere in the row
     * is reported.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public TextView tvAppName, tvShortDesc,app_url;
        public ImageView imgView;
        About item;

        public MyViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            tvAppName = view.findViewById(R.id.tvAppName);
            app_url = view.findViewById(R.id.app_url);
            tvShortDesc = view.findViewById(R.id.tvShortDesc);
            imgView = view.findViewById(R.id.imgView);

        }

        /**
         * Must run on every bind because holders are recycled; without it a click would report
         * whatever entry was last bound to this holder.
         */
        void setData(About about, int pos) {
            this.item = about;
            position = pos;
        }

        @Override
        public void onClick(View v) {

            // A null listener passed to the constructor makes row taps do nothing.
            if (listener != null) {
                listener.onItemClick(item, v, position);
            }
        }
    }

    public AboutAdapter(Context context, List<About> appsList, OnItemClickListener mListener) {
        this.mContext = context;
        this.appsList = appsList;
        this.listener = mListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.about_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final About about = appsList.get(position);
        holder.tvAppName.setText(about.getAppName());
        holder.app_url.setText(about.getAppUrl());
        holder.tvShortDesc.setText(about.getAppDesc());
        // The image URL is the API image base followed by the entry's image name; the launcher
        // icon is shown until the load completes.
        Picasso.with(mContext)
                .load(WebRequestModel.API_IMAGE_URL + about.getAppImgName())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgView);

        holder.setData(about, position);
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
