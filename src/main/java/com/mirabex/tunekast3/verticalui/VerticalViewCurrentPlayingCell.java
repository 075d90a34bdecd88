/*
 * Shows the station image for what is currently playing and broadcasts that item's action details
 * in the app when tapped. setDisplayableItem supplies the item, and every extra is read from it at
 * tap time. Taps do nothing while no item is set, and clearBlockData removes the item.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

/**
 * Cell class for top area with currently playing - station image and station logo.
 */
public class VerticalViewCurrentPlayingCell extends VerticalItemView {

    /** Store displayable item which have this cell displayed. */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;

    /** Image view which used for show station logo. */
    private RoundedImageView imageView;

    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem item) {
        displayableItem = item;
    }

    @Override
    public void initialize() {
        super.initialize();
        imageView = findViewById(R.id.currentMasterImageView);
        // The image needs its own listener because a clickable child takes its touches instead of
        // passing them to the parent. Both views share the listener created below, so either tap
        // sends the same broadcast.
        imageView.setClickable(true);
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);
        setClickable(true);
        OnClickListener clickListener = new OnClickListener() {
            public void onClick(View v) {
                // A tap before setDisplayableItem, or after clearBlockData, sends nothing.
                if (displayableItem != null) {
                    Intent i = new Intent();
                    i.setAction("com.mirabex.tunekast5002_42.sliderOrCurrentMasterItemClicked");

                    // Reading the values from the item at tap time means a replaced item is
                    // reflected without reinstalling the listener.
                    i.putExtra("action_type", displayableItem.playDisplayableGetCellAtmType());
                    i.putExtra("action_url", displayableItem.playDisplayableGetCellAtmUrl());
                    i.putExtra("line2", displayableItem.playDisplayableGetTitle());
                    i.putExtra("line3", displayableItem.playDisplayableGetDescription());
                    i.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                    i.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());
                    if(analyticsEvent != null && analyticsEvent.supported()) {
                        i.putExtra("com.mirabex.tunekast5002_42.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }
                    i.putExtra("login_title", loginTitle);
                    i.putExtra("login_url", loginUrl);
                    i.putExtra("login_type", loginType);
                    i.putExtra("login_check_token", loginCheckToken);
                    // Delivered only to receivers in this app's process.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
                }
            }
        };
        setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Dropping the item turns later taps into no-ops until a new item is set.
        displayableItem = null;
    }
}
