/*
 * Full-screen image gallery built in code: a horizontal RecyclerView acts as a pager, with one
 * match-parent ImageView per path, each loaded through the shared binding adapter. A tap on any
 * image closes the screen.
 */
package com.wind.kit.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import com.wind.kit.binding.KitBindingAdapters;

import java.util.ArrayList;

/**
 * Shows the images of the "imageList" extra full screen, one a page, opening on "position"; or those of a chat's
 * stored messages (extras "isGroup" and "roomId"), opening on "nowImageUrl".
 */
@Route(path = "/message/image/gallery")
public class ImagePagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String now = getIntent().getStringExtra("nowImageUrl");
        // Which source is read depends only on whether nowImageUrl is present; isGroup and roomId
        // default to false and 0.
        ArrayList<String> images = now == null ? getIntent().getStringArrayListExtra("imageList")
                : MessageDaoImpl.getImagePaths(getIntent().getBooleanExtra("isGroup", false), getIntent().getLongExtra("roomId", 0));
        // The opened image is appended when the stored paths lack it, so indexOf below always
        // finds it: paths [a, b, c] with now d become [a, b, c, d], and the pager opens on 3.
        if (now != null && !images.contains(now)) {
            images.add(now);
        }
        RecyclerView pager = new RecyclerView(this);
        pager.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The snap helper settles each fling on a single page, which gives the list its pager
        // behaviour.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The adapter reads images on each bind, so it sees the list as it was completed
                // above.
                KitBindingAdapters.setImageUrl((ImageView) holder.itemView, images.get(position));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        setContentView(pager);
        // Without nowImageUrl, the position extra picks the opening page, defaulting to 0.
        pager.scrollToPosition(now == null ? getIntent().getIntExtra("position", 0) : images.indexOf(now));
    }
}
