/*
 * Shows album photos full screen in a swipeable pager, starting at the photo tapped in the grid.
 * It receives the photo list, position and isPublic flag as extras and builds one absolute image
 * address per photo for PhotoPagerAdapter, so pager page i is photo i. The caption is a counter,
 * or the photo's name and like count when isPublic is "100". PhotoPageChangeListener keeps the
 * caption in step after onCreate. Sharing uses ShareSDK's one-key share, which is initialised when
 * the user shares and stopped in onDestroy. The share callbacks only post message codes to
 * ShareSDK's UIHandler, with this activity as the callback.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;
import com.ixvito.joyschool.parent.view.ExtendedViewPager;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoShowActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    protected ImageLoader imageLoader;
    int position;
    List imageUrls;
    RelativeLayout titleBar;
    RelativeLayout shareBar;
    ArrayList photos;
    TextView numberText, tagText;
    private ExtendedViewPager pager;
    private LinearLayout infoLayout, backButton;
    LinearLayout saveButton;
    String publicFlag;
    int sdkVersion;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Built once in onCreate and applied to photo loading: disk-cached, subsampled images with
     * placeholders for the loading, empty and failed states.
     */
    DisplayImageOptions displayOptions;
    private Button shareButton;
    boolean barsVisible;

    public PhotoShowActivity() {
        this.imageLoader = ImageLoader.getInstance();
        this.photos = new ArrayList();
        // The bars start out visible.
        this.barsVisible = true;
    }

    /**
     * Static so click listeners can start a share. Disabling SSO makes authorisation use
     * ShareSDK's own page instead of an installed client app, and the customize callback can
     * adjust the content for each platform before the dialog shows.
     */
    static void sharePhoto(PhotoShowActivity activity, String imageUrl) {
        ShareSDK.initSDK(activity);
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        share.setImageUrl(imageUrl);
        share.setSite(activity.getString(R.string.app_name));
        share.setSiteUrl("http://www.photo-share.example/");
        share.setShareContentCustomizeCallback(new ShareContentCallback(activity));
        share.show(activity);
    }

    @Override
    public boolean handleMessage(final Message message) {
        // Returns false for every code the share callbacks post, so this activity takes no action
        // on success, cancel or error.
        return false;
    }

    @Override
    public void onCancel(final Platform platform, final int n) {
        if (n == 9) {
            UIHandler.sendEmptyMessage(2, this);
        }
    }

    @Override
    public void onComplete(final Platform platform, final int n, final HashMap hashMap) {
        // Both accepted action codes post message 1; onCancel posts 2 and onError posts 3.
        if (n == 9) {
            UIHandler.sendEmptyMessage(1, this);
        }
        if (n == 1) {
            UIHandler.sendEmptyMessage(1, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("STATE_POSITION");
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.defaultpic);
        builder.showImageForEmptyUri(R.drawable.no_photo);
        builder.showImageOnFail(R.drawable.chat_balloon_break);
        // Resetting the view keeps a reused page from showing the previous photo while the next
        // one loads.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        // Decodes with a whole-number sample factor; for example, a factor of 2 halves both width
        // and height.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and has no alpha channel.
        builder= builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        this.displayOptions = builder.build();
        this.setContentView(R.layout.view_album_photo_show);
        Bundle bundle = this.getIntent().getExtras();
        this.photos = (ArrayList) bundle.getSerializable("photos");
        this.position = bundle.getInt("position");
        this.publicFlag = bundle.getString("isPublic");
        this.backButton = (LinearLayout) this.findViewById(R.id.btn_back);
        this.saveButton = (LinearLayout) this.findViewById(R.id.btn_save);
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= 11 && this.sdkVersion < 14) {
            this.getWindow().getDecorView().setSystemUiVisibility(1);
        }
        else if (this.sdkVersion >= 14) {
            this.getWindow().getDecorView().setSystemUiVisibility(1);
        }
        this.shareBar = (RelativeLayout) this.findViewById(R.id.rl_share);
        this.titleBar = (RelativeLayout) this.findViewById(R.id.rl_title);
        this.pager = (ExtendedViewPager) this.findViewById(R.id.pager);
        this.numberText = (TextView) this.findViewById(R.id.number);
        this.shareButton = (Button) this.findViewById(R.id.btn_share);
        this.infoLayout = (LinearLayout) this.findViewById(R.id.upLayout);
        this.tagText = (TextView) this.findViewById(R.id.tag);
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.backButton.setOnClickListener(new FinishClickListener3(this));
        this.saveButton.setOnClickListener(new SavePhotoClickListener(this));
        // The like area is shown only for isPublic "100", the same test that picks the caption
        // below.
        this.infoLayout.setVisibility("100".equals(this.publicFlag) ? 0 : 8);
        this.infoLayout.setOnClickListener(new LikeClickListener(this));
        this.imageUrls = new ArrayList();
        // Built in the same order as photos, so one position indexes both lists.
        for (int i = 0; i < this.photos.size(); ++i) {
            this.imageUrls.add("http://203.0.113.10:81" + ((AlbumPhotoItem) this.photos.get(i)).url);
        }
        this.pagerAdapter = new PhotoPagerAdapter(this, this.imageUrls);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(this.position);
        if ("100".equals(this.publicFlag)) {
            this.numberText.setText(((AlbumPhotoItem) this.photos.get(this.position)).name);
            this.tagText.setText(((AlbumPhotoItem) this.photos.get(this.position)).likeCount);
        }
        else {
            // The counter is 1-based: position 0 of 5 photos shows "1/5".
            this.numberText.setText(this.position + 1 + "/" + this.imageUrls.size());
        }
        this.pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK();
    }

    @Override
    public void onError(final Platform platform, final int n, final Throwable t) {
        if (n == 9) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getString(R.string.picture));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getString(R.string.picture));
        MobclickAgent.onResume(this);
    }
}
