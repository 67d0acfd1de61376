/*
 * Binds each video in the caller's list to a card: onCreateViewHolder inflates the card layout
 * with the adapter's context, and onBindViewHolder loads the capture image, sets the name and sets
 * a click that starts VideoDetailsActivity. The list is kept by reference, not copied, so any
 * change to it shows only after the caller notifies the adapter.
 */
package com.symerio.speaker.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.StringUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.activitys.VideoDetailsActivity;
import com.symerio.speaker.ui.bean.ThemeVideos;

import java.util.List;

/**
 * A theme's videos as a row of cards: capture image above the topic name. A tap opens the
 * video's details by its topic id. A null list shows no cards.
 */
public class UserPageTopicAdapter extends RecyclerView.Adapter<UserPageTopicAdapter.Holder> {
    private final Context context;
    private final List<ThemeVideos.ThemeVideosEntity.VideosEntity> videos;

    /**
     * The context both inflates cards and starts the details screen, so it should be an activity,
     * since startActivity is called on it without FLAG_ACTIVITY_NEW_TASK.
     */
    public UserPageTopicAdapter(Context context, List<ThemeVideos.ThemeVideosEntity.VideosEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Looks up the two views once per inflated card, so a rebind reuses them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_topic_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_topic_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_user_page_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ThemeVideos.ThemeVideosEntity.VideosEntity video = videos.get(position);
        ImageHelper.loadImage(video.getCaptureURL(), holder.ivCover, 100, 100);
        // A name that StringUtils.isEmpty reports as empty is set as "", so a recycled card never
        // keeps the previous video's name.
        holder.tvName.setText(StringUtils.isEmpty(video.getTopicName()) ? "" : video.getTopicName());
        // The listener is replaced on every bind and captures this position's video, so a recycled
        // card opens the video it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailsActivity.class);
                // The video's own id is passed under the "topicId" key.
                intent.putExtra("topicId", video.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
}
