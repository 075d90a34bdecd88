/*
 * A "more" cell whose tap either opens a login web page or broadcasts a menu action in the app.
 * Taps are ignored until setReady(true), and clearBlockData turns that off again. The item type
 * from BlockFactory chooses the intent contents. Type 12 and type 13 take their URL from the
 * station profile and use nextScreenTitle, and any other type uses the stored destType, url,
 * srcUrl, line1 and optional extendedData. Every branch hands its intent to checkLoginOrResume.
 * That method opens WebContentActivity when a login is configured but no token is stored, and
 * broadcasts locally otherwise.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

/**
 * Additional cell used for more functions on vertical UI screens.
 */
public class VerticalViewMoreCell extends VerticalItemView{

    private String url = "";

    private String srcUrl = "";

    private String destType = "";

    private String line1 = "";

    private String line2 = "";

    private String imgUrl = "";

    private String imgMd5 = "";

    private String nextScreenTitle = "";

    /**
     * Gates every tap, so a cell that is still filling or was just cleared reacts to nothing.
     */
    private boolean isReady = false;

	/**
	 * Attached as EXTENDED_DATA only when non-null, and only in the generic branch.
	 */
	private Serializable extendedData;

	public VerticalViewMoreCell(Context context) {
		super(context);
	}

	public VerticalViewMoreCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewMoreCell(Context context, AttributeSet attrs,
	                            int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void initialize(){
		super.initialize();

        setClickable(true);

        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The type check runs on each tap and uses the data current at that moment.
                if (isReady) {
                   // 12: weather item
                   if(data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {
	                    Intent moreIntent = new Intent();
	                    moreIntent.setAction("com.mirabex.tunekast5002_42.menuItemClicked");
	                    moreIntent.putExtra("com.mirabex.tunekast5002_42.USE_NAME", true);
	                    moreIntent.putExtra("com.mirabex.tunekast5002_42.menuItemExtras", MenuActions.WEATHER_MENU_NAME);
	                    moreIntent.putExtra("com.mirabex.tunekast5002_42.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
	                    // This URL comes from the station profile at tap time, not from the url
	                    // field.
	                    moreIntent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getWeatherUrl());
	                    moreIntent.putExtra("nxt_scrn_title", nextScreenTitle);
	                    if(analyticsEvent != null && analyticsEvent.supported()) {
	                        moreIntent.putExtra("com.mirabex.tunekast5002_42.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
	                    }
	                    checkLoginOrResume(moreIntent);
                   // 13: traffic item
                   } else if(data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {
                        Intent moreIntent = new Intent();
                        moreIntent.setAction("com.mirabex.tunekast5002_42.menuItemClicked");
                        moreIntent.putExtra("com.mirabex.tunekast5002_42.USE_NAME", true);
                        moreIntent.putExtra("com.mirabex.tunekast5002_42.menuItemExtras", MenuActions.TRAFFIC_NAME);
                        moreIntent.putExtra("com.mirabex.tunekast5002_42.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
                        moreIntent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getTrafficUrl());
                        moreIntent.putExtra("nxt_scrn_title", nextScreenTitle);
                        if(analyticsEvent != null && analyticsEvent.supported()) {
                            moreIntent.putExtra("com.mirabex.tunekast5002_42.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        checkLoginOrResume(moreIntent);
                    } else {
                        Intent moreIntent = new Intent();
                        moreIntent.setAction("com.mirabex.tunekast5002_42.menuItemClicked");
                        moreIntent.putExtra("com.mirabex.tunekast5002_42.USE_NAME", true);
                        moreIntent.putExtra("com.mirabex.tunekast5002_42.menuItemExtras", destType);
                        moreIntent.putExtra("com.mirabex.tunekast5002_42.EXTRA_APP_REF_NAME", destType);
                        moreIntent.putExtra("nxt_scrn_url", url);
                        moreIntent.putExtra("src_url", srcUrl);
                        moreIntent.putExtra("nxt_scrn_title", line1);
                        moreIntent.putExtra("view_type", url);
                        if(analyticsEvent != null && analyticsEvent.supported()) {
                            moreIntent.putExtra("com.mirabex.tunekast5002_42.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
	                    if(extendedData != null){
		                    moreIntent.putExtra("EXTENDED_DATA", extendedData);
	                    }
                        checkLoginOrResume(moreIntent);
                    }
                }
            }
        });
        
		ImageView imageView = findViewById(R.id.more_view_image_view);

    	// SRC_IN keeps the image's transparency and replaces its colours with the theme colour,
    	// giving a one-colour tinted icon.
    	imageView.setColorFilter(controller.getUiManager().getThemeColor(), PorterDuff.Mode.SRC_IN);
	    
	}

	private void checkLoginOrResume(Intent intent) {
        // The login page opens only if all of these hold: no token is stored under
        // "stored_login_token_" plus loginType (missing counts as empty), loginTitle is non-null,
        // and loginUrl and loginType are non-empty. For example, loginType "a" with a URL and
        // title but no stored token opens the page. If any login value is missing, the intent is
        // broadcast even without a token.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity());
		if (prefs.getString("stored_login_token_" + loginType, "").isEmpty() && loginTitle != null &&
        StringUtils.isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType)) {
			intent.putExtra("content_url", loginUrl);
			intent.putExtra("login_title", loginTitle);
			intent.putExtra("login_token", loginType);
			// The menu intent is reused, so its action and extras travel with the login extras.
			// setClass makes it an explicit intent for WebContentActivity.
			intent.setClass(controller.getMainActivity(), WebContentActivity.class);
			MirabexAppUtils.openActivityForResult(controller.getMainActivity(), WebContentActivity.class, intent,
                1499);
        } else {
            // Delivered only to receivers in this app's process.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
	}

    public void setExtendedData(Serializable extendedData){
    	this.extendedData = extendedData;
    }

    public Serializable getExtendedData(){
	    return extendedData;
    }
	public String getUrl() {
		return url;
	}

    /**
     * Must be set to true before taps do anything.
     */
    public void setReady(boolean bReady) {
        this.isReady = bReady;
    }

    /**
     * Read only by the weather and traffic branches, and stored as given with no default.
     */
    public void setNextScreenTitle(String title) {
        this.nextScreenTitle = title;
    }

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public void setUrl(String url) { this.url = url; }

	public String getDestType() {
		return destType;
	}

	public void setDestType(String destType) {
		this.destType = destType;
	}

	public String getLine1() {
		return line1;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public String getLine2() {
		return line2;
	}

	public void setLine2(String line2) {
		this.line2 = line2;
	}

	public String getImgMd5() {
		return imgMd5;
	}

	public void setImgMd5(String imgMd5) {
		this.imgMd5 = imgMd5;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Clearing readiness first means a recycled cell ignores taps until it is filled and
        // marked ready again. nextScreenTitle is not reset here.
        isReady = false;
        url = "";
        srcUrl = "";
        destType = "";
        line1 = "";
        line2 = "";
        imgUrl = "";
        imgMd5 = "";
	    extendedData = null;
    }
}
