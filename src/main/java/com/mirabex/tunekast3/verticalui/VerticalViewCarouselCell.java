/*
 * Shows one carousel item as a rounded image above a caption box with a title and a "position /
 * total" counter, and broadcasts the item's navigation details inside the app when it is tapped.
 * initialize must run first, because it looks up the child views that the text and caption methods
 * write to, and it installs the click listener. The setters only store strings, and the listener
 * reads them at tap time. When pausing is enabled, a tap can pause radio or an episode through the
 * carousel controller and mark this on the block data. clearBlockData resets the item fields for
 * reuse, and loadImageFromCache fetches the image through the carousel atlas cache.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

/**
 * This view stands for a single carousel item view on carousel view.
 */
public class VerticalViewCarouselCell extends VerticalItemView {
	/**
	 * Holds null until initialize looks it up, so setTitleText, clearText and clearBlockData must
	 * not be called before initialize.
	 */
	private TextView titleView = null;

	private TextView counterView = null;

	private RoundedImageView imageView = null;

	private LinearLayout textBoxLayout = null;

	/**
	 * Sent as the action_url extra on tap; empty by default and again after clearBlockData.
	 */
	private String url = "";

	/**
	 * When true and a carousel controller is set, a tap pauses playing audio before broadcasting.
	 */
	private boolean pauseAudio = false;

	private String destType = "";

	private String nextScreenTitle = "";

	private String line1 = "";

	private String imgUrl = "";

	private String imgMd5 = "";

	/**
	 * Key for loadImageFromCache; while empty, no image is loaded. clearBlockData leaves it
	 * unchanged.
	 */
	private String imageLogicalName = "";

	/**
	 * Null until setCarouselController, and then both audio pausing and cache loading are skipped.
	 */
	private CarouselBlockController carouselController = null;

	public VerticalViewCarouselCell(Context context) {
		super(context);
	}

	public VerticalViewCarouselCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewCarouselCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initialize() {
		super.initialize();
		// One radius shapes both the white caption background and the image corners, so their
		// curves match.
		float radius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);
		Drawable backgroundDrawable = ColorChanger.buildRoundedDrawable(getContext(),
				radius, Color.WHITE, true, true, true, true);
        titleView = findViewById(R.id.vertical_view_carousel_title);
		// Left padding is a quarter of the radius in whole pixels, e.g. a 18 px radius gives 4 px,
		// since integer division drops the remainder.
		titleView.setPadding(controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4, 0, 0, 0);
        counterView = findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
		textBoxLayout.setBackgroundDrawable(backgroundDrawable);
        imageView = findViewById(R.id.vertical_view_carousel_image);
		imageView.setRadius(radius);
		imageView.setCornersEnabled(true, true, true, true);
        clearText();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent();
                // Every field is read when the tap happens, so setter calls made after initialize
                // still reach the broadcast.
                i.setAction("com.mirabex.tunekast5002_42.sliderOrCurrentMasterItemClicked");

                i.putExtra("action_type", destType);
                i.putExtra("action_url", url);

                if(analyticsEvent != null && analyticsEvent.supported()) {
                    i.putExtra("com.mirabex.tunekast5002_42.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                }

				// Radio is checked first, and at most one of radio or episode is paused per tap.
				// The matching flag is set on the block data only when the data and its payload
				// exist, and the cast requires that payload to be a CarouselBlockData.
				if(pauseAudio && carouselController != null) {
					if(carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
						carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
						if(getData()!= null && getData().getData() != null) {
							((CarouselBlockData)getData().getData()).setRadioWasPaused(true);
						}
					} else if (carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
						carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();
						if(getData()!= null && getData().getData() != null) {
							((CarouselBlockData)getData().getData()).setEpisodeWasPaused(true);
						}
					}
				}

                // The extra keys do not follow the field names: line2 carries line1, while line3
                // and next_screen_title both carry nextScreenTitle.
                i.putExtra("line2", line1);
                i.putExtra("line3", nextScreenTitle);
                i.putExtra("img_url", imgUrl);
                i.putExtra("img_md5", imgMd5);
                i.putExtra("next_screen_title", nextScreenTitle);
                i.putExtra("login_title", loginTitle);
                i.putExtra("login_url", loginUrl);
                i.putExtra("login_type", loginType);
                i.putExtra("login_check_token", loginCheckToken);
                // LocalBroadcastManager delivers the intent only to receivers registered in this
                // app's process.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            }
        });

	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

    public void setCounterText(int currentPosition, int totalCount) {
        // Builds the text from the two numbers as given, e.g. 3 and 10 show "3 / 10", with no
        // range check.
        counterView.setText(currentPosition + " / " + totalCount);
    }

	public ImageView getImageView() {
		return imageView;
	}
	
	public TextView getTitleView(){
		return titleView;
	}
	
	public TextView getCounterView() { return counterView; }

	public LinearLayout getTextBoxLayout(){
		return textBoxLayout;
	}

	public void setUrl(String url) { this.url = url; }

	public void setDestType(String destType) { this.destType = destType; }

	public void setLine1(String line1) { this.line1 = line1; }

	public void setNextScreenTitle(String nextScreenTitle) {
		// A null or empty title is replaced by a default string resource, so taps never send an
		// empty next_screen_title.
		if (TextUtils.isEmpty(nextScreenTitle)) {
			nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
		}
		this.nextScreenTitle = nextScreenTitle;
	}

	public void setImgMd5(String imgMd5) { this.imgMd5 = imgMd5; }

	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

	public void setImageSize(int width, int height){
		if (imageView != null){
			// The cast requires the image's parent to be a RelativeLayout. Before initialize the
			// image is null and nothing changes.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.width = width;
			params.height = height;
			imageView.setLayoutParams(params);
		}
	}

	public void setPauseAudio(boolean pause) {
		pauseAudio = pause;
	}

	@Override
	public void clearBlockData() {
		super.clearBlockData();
		titleView.setText("");
        counterView.setText("");
        url = "";
        destType = "";
        line1 = "";
        imgUrl = "";
        nextScreenTitle = "";
        imgMd5 = "";
        pauseAudio = false;
	    // Glide's clear cancels any pending load into the image and releases what it showed, so a
	    // reused cell cannot show the old picture.
	    Glide.with(this).clear(imageView);
	}

	public void clearText() {
		titleView.setText("");
	}

	public void setCarouselController(CarouselBlockController controller) {
		carouselController = controller;
	}

	public void setImageLogicalName(String logicalName) {
		imageLogicalName = logicalName;
	}

	public void loadImageFromCache() {
		// The URL and MD5 passed on come from setImgUrl and setImgMd5, which should be called
		// before this.
		if(carouselController != null && !TextUtils.isEmpty(imageLogicalName)) {
			VerticalUiController uiController = carouselController.getFactory().verticalUi();
			LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
			uiController.checkAndLoadImage(imageLogicalName, imgUrl, imgMd5, imageView,
					                       uiController.getCarouselMasterAtlasCache(), null, null, true);
		}
	}

	public void showCaptions(boolean isShow) {
		// GONE also frees the caption's layout space, unlike INVISIBLE.
		textBoxLayout.setVisibility(isShow ? VISIBLE : GONE);
	}


}
