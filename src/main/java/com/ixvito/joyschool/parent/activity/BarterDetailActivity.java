/*
 * Shows a barter item in one of three modes chosen by the "Tag" extra. "send" previews a new post
 * with today's date, "detail" shows a stored item, and "edit" previews changes to an existing
 * item. Titles, texts and the contact and send buttons are set to suit each mode. Images from the
 * bundle, or built from attachment paths, are shown in a pager whose adapter is created with this
 * activity once images and noImages are set. startSubmitTask starts a fresh BarterSubmitTask on
 * each call.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.view.ExtendedViewPager;
import com.ixvito.joyschool.parent.view.JustifyTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BarterDetailActivity extends BaseActivity {
    /**
     * Shows placeholders while loading, for empty URIs and on failure; caches in memory and on
     * disk; honours EXIF rotation. RGB_565 uses 2 bytes per pixel, half the memory of ARGB_8888.
     */
    DisplayImageOptions displayOptions;
    private BarterImagePagerAdapter pagerAdapter;
    boolean noImages;
    MemberDao owner;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds LocalMedia entries and stays null until one of the tag branches fills it.
     */
    ArrayList images = null;
    private TextView titleText;
    private TextView dateText;
    private Button connectorButton;
    private Button sendButton;
    String type;
    String title;
    String desc;
    private JustifyTextView descText;
    ExtendedViewPager pager;
    
    String itemId;
    ArrayList files;
    String tag;
    boolean flag;

    static void startSubmitTask(BarterDetailActivity activity) {
        new BarterSubmitTask(activity).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_barter_detail);
        
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.defaultpic);
        builder.showImageForEmptyUri(R.drawable.no_photo);
        builder.showImageOnFail(R.drawable.chat_balloon_break);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        owner = new MemberDao(this);
        dateText = ((TextView)findViewById(R.id.tv_date));
        descText = ((JustifyTextView)findViewById(R.id.tv_des));
        titleText = ((TextView)findViewById(R.id.tv_title));
        connectorButton = ((Button)findViewById(R.id.btn_connector));
        pager = ((ExtendedViewPager)findViewById(R.id.pager));
        sendButton = ((Button)findViewById(R.id.btn_send));
        setLeftText("");
        setLeftClickListener(new BarterDetailFinishListener(this));
        
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
        	 tag = bundle.getString("Tag");
        	// The "Tag" extra must be present, since equals is called on it.
        	if(tag.equals("send")) {
        		setTitleText(getString(R.string.barter_preview));
        		type = bundle.getString("type");
            	title = bundle.getString("title");
            	desc = bundle.getString("des");
            	images = (ArrayList) bundle.getSerializable("images");
            	
        		connectorButton.setVisibility(View.GONE);
        		titleText.setText(title);
            	descText.setText(desc);
            	dateText.setText(DateUtils.getCurrentDate());
        	} else if(tag.equals("detail")) {
        		setTitleText(getString(R.string.barter_detail));
        		images = new ArrayList();
        		sendButton.setVisibility(View.GONE);
        		
        		BarterItem entity = (BarterItem) bundle.getSerializable("entity");
        	if (entity != null) {
				// userId is inherited from BaseActivity. The owner of the item gets no contact
				// button. For other users, state "3101" disables the button with a shelf label,
				// and any other state enables it.
				if (entity.uid.equals(userId)) {
					connectorButton.setVisibility(View.GONE);
				} else {
					connectorButton.setVisibility(View.VISIBLE);
					if (entity.state.equals("3101")) {
						connectorButton.setEnabled(false);
						connectorButton.setText(getString(R.string.barter_have_the_shelf));
					} else {
						connectorButton.setEnabled(true);
						connectorButton.setText(getString(R.string.barter_contact_owner));
					}
				}
        		
        		titleText.setText(entity.title);
        		descText.setText(entity.desc);
        		// Keeps only the text before the first space of createTime; for example "d t" is
        		// shown as "d".
        		dateText.setText(entity.createTime.split(" ")[0]);
        		
        		if(entity.attachments!= null && entity.attachments.size() > 0) {
				for(int i = 0; i < entity.attachments.size(); i++) {
					Attachment3 item = (Attachment3) entity.attachments.get(i);
					// Each attachment path becomes a "url" entry for the pager.
					images.add(new LocalMedia("url", item.path));
				}
        	}
        		connectorButton.setOnClickListener(
    					new BarterChatClickListener(BarterDetailActivity.this,entity)
    					);
        	}
        	} else if(tag.equals("edit")) {
        		setTitleText(getString(R.string.barter_preview));
        		title = bundle.getString("title");
            	desc = bundle.getString("des");
            	images = (ArrayList) bundle.getSerializable("images");
            	files = (ArrayList) bundle.getSerializable("files");
            	itemId = bundle.getString("item_id");
            	
        		// In edit mode the contact button stays visible but disabled, and the send button
        		// is relabelled as an update.
        		connectorButton.setEnabled(false);
        		titleText.setText(title);
            	descText.setText(desc);
            	
            	sendButton.setText(R.string.update);
        	}
        }
        
        // noImages records whether the list ended up empty after whichever branch ran.
        if(images.size() == 0) {
        	noImages = true;
        } else {
        	noImages = false;
        }

		// Built only after images and noImages are set.
		pagerAdapter = new BarterImagePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new BarterDetailPageChangeListener(this));
        
		sendButton.setOnClickListener(new BarterDetailSendListener(this));
    }
}
