/*
 * Builds a form for posting or editing an exchange item. Two mode buttons switch the type between
 * "3000" and "3001" along with the matching labels, and the title and description are both
 * required. Images come from a picker (request 0), from a capture whose path must already be in
 * localPath (request 1), or from a multi-select screen (request 12). Next packs the form into a
 * bundle and opens BarterDetailActivity for request 3; a result of 3 is passed back and this
 * screen finishes. In edit mode (intent "type" 2) the fields and existing attachments are
 * prefilled from the passed BarterItem, and the mode buttons stop taking clicks.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.ImageGridAdapter2;
import com.ixvito.joyschool.parent.adapter.OnImageDeleteListener;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.ixvito.joyschool.parent.view.ClearEditText;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BarterAddActivity extends BaseActivity implements
		View.OnClickListener, OnImageDeleteListener {

	/**
	 * seekMode and tranMode hold opposite values; the disabled button marks the current mode.
	 */
	private boolean seekMode = false;
	private boolean tranMode = true;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Starts at "3000" to match tran mode, which onCreate sets as the default.
	 */
	private String type = "3000";
	private GridView imageGrid;
	ImageGridAdapter2 imageAdapter;
	/**
	 * The adapter shows this same list, so every change to it needs notifyDataSetChanged. Entries
	 * are either picked files tagged "local" or existing attachment paths tagged "url".
	 */
	ArrayList<LocalMedia> images = new ArrayList<LocalMedia>();
	ClearEditText titleEdit;
	private ClearEditText descEdit;
	private TextView titleText;
	private TextView descText;
	private TextView imageText;
	private String title;
	private String desc;
    private BarterItem editEntity;
    private int actionType;
    /**
     * Holds the edited item's original attachments; they are forwarded unchanged in the edit
     * bundle.
     */
    ArrayList<Attachment3> files;
    View.OnClickListener clickListener = new BarterAddClickListener(this);

	@Override
	public final void onItemDelete(int position) {
		// Only asks for confirmation: the position goes to the positive-button listener, and
		// nothing is removed here.
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.message = getString(R.string.barter_confirm_remove_picture);
		builder.setPositiveButton(getString(R.string.confirm),new RemoveItemClickListener(this,position))
				.setNegativeButton(getString(R.string.cancel), new BarterAddDismissListener(this));
		builder.create().show();
	}

	AvatarPopupWindow removeDialog;
	String localPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0) {
			// The picked image's path is read from the media "_data" column.
			// Without an SD card the pick is ignored.
			if ((data != null) && (resultCode == RESULT_OK)
					&& (data.getData() != null) && (FileUtils.hasSdCard())) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { "_data" };
				Cursor cursor = managedQuery(selectedImage, filePathColumn,
						null, null, null);
				// localPath is shared with the capture branch. It is cleared before the lookup so
				// a stale path is never added, and cleared again afterwards so a later capture
				// result can't reuse it.
				localPath = null;
				// A missing cursor or a missing column leaves -1, and the add is then skipped.
				int columnIndex = (cursor != null) ? cursor.getColumnIndex("_data") : -1;
				if ((columnIndex >= 0) && cursor.moveToFirst()) {
					localPath = cursor.getString(columnIndex);
				}
				if (localPath != null) {
					images.add(new LocalMedia("local", localPath));
					imageAdapter.notifyDataSetChanged();
				}
				localPath = null;

			}

		} else if (requestCode == 1) {
			// Relies on localPath having been set before the capture started. It is cleared after
			// use so a repeated result doesn't add the same path twice.
			if ((resultCode == RESULT_OK) && (localPath != null)) {
				images.add(new LocalMedia("local", localPath));
				imageAdapter.notifyDataSetChanged();
				localPath = null;
			}

		} else if ((requestCode == 12) && (resultCode == 12)) {
			// Each returned path is appended as a "local" entry after any images already in the
			// list.
			ArrayList<String> mImages = data.getStringArrayListExtra("images");
			if ((mImages != null) && (mImages.size() > 0)) {
				for (int i = 0; i < mImages.size(); i++) {
					images.add(new LocalMedia("local", mImages.get(i)));
				}
			}

			// Runs even when nothing was added, which is harmless.
			imageAdapter.notifyDataSetChanged();

		} else if ((requestCode == 3) && (resultCode == 3)) {
			// Passes code 3 back to this screen's caller before closing.
			setResult(3);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tran:
			// The guard makes pressing the already-active mode button a no-op.
			if (seekMode && !tranMode) {
				seekMode = false;
				tranMode = true;
				tranButton.setEnabled(false);
				seekButton.setEnabled(true);
				type = "3000";

				titleText
						.setText(getString(R.string.barter_tran_goods_title));
				descText.setText(getString(R.string.barter_tran_goods_desc));
				Spanned tickerText2 = Html
						.fromHtml(getString(R.string.barter_tran_goods_image)
								+ "<br>(最多5张)");
				imageText.setText(tickerText2);
			}
			break;
		case R.id.btn_seek:
			if (tranMode && !seekMode) {
				seekMode = true;
				tranMode = false;
				tranButton.setEnabled(true);
				seekButton.setEnabled(false);
				type = "3001";

				titleText
						.setText(getString(R.string.barter_seek_goods_title));
				descText.setText(getString(R.string.barter_seek_goods_desc));
				Spanned tickerText = Html
						.fromHtml(getString(R.string.barter_seek_goods_image)
								+ "<br>(最多5张)");
				imageText.setText(tickerText);
			}
			break;

		case R.id.btn_next:
			title = titleEdit.getText().toString();
			desc = descEdit.getText().toString();

			// Validation stops at the first blank field: a toast is shown and no screen is opened.
			if (StringUtils.isBlank(title)) {
				ToastUtil.showShortToast(this,
						getString(R.string.barter_title_not_null));
				break;
			}
			if (StringUtils.isBlank(desc)) {
				ToastUtil.showShortToast(this,
						getString(R.string.barter_desc_not_null));
				break;
			}
			// Action 1 sends tag "send" with the chosen type. Action 2 sends tag "edit" with the
			// item id and original files, but not the type. Any other action value does nothing.
			if (actionType == 1) {
				Intent intent = new Intent(this, BarterDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("Tag", "send");
				bundle.putString("title", title);
				bundle.putString("des", desc);
				bundle.putString("type", type);
				bundle.putSerializable("images", images);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			} else if(actionType == 2) {
				Intent intent = new Intent(this, BarterDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("Tag", "edit");
				bundle.putString("title", title);
				bundle.putString("des", desc);
				bundle.putString("item_id", editEntity.id);
				bundle.putSerializable("images", images);
				bundle.putSerializable("files",files);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
			break;

		default:
			break;
		}

	}

	private Button tranButton;
	private Button seekButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_barter_add);

		setTitleText(getString(R.string.barter_share_goods));
		setLeftText("");
		setLeftClickListener(new BarterAddCloseListener(this));

		tranButton = ((Button) findViewById(R.id.btn_tran));
		tranButton.setOnClickListener(this);
		seekButton = ((Button) findViewById(R.id.btn_seek));
		seekButton.setOnClickListener(this);

		// Tran mode is the default, shown by its button being disabled.
		tranButton.setEnabled(false);
		seekButton.setEnabled(true);

		nextButton = ((Button) findViewById(R.id.btn_next));
		nextButton.setOnClickListener(this);

		titleEdit = ((ClearEditText) findViewById(R.id.res_title));
		descEdit = ((ClearEditText) findViewById(R.id.res_des));

		titleText = ((TextView) findViewById(R.id.tv_title));
		descText = ((TextView) findViewById(R.id.tv_desc));
		imageText = ((TextView) findViewById(R.id.tv_image));

		Spanned tickerText = Html
				.fromHtml(getString(R.string.barter_tran_goods_image)
						+ "<br>(最多5张)");
		imageText.setText(tickerText);

		imageGrid = ((GridView) findViewById(R.id.gv_images));
		// A transparent selector keeps grid cells from showing a press highlight.
		imageGrid.setSelector(new ColorDrawable(0));
		imageAdapter = new ImageGridAdapter2(this, images);
		// Registers this activity so that delete taps in the grid reach onItemDelete.
		imageAdapter.onDeleteListener = this;
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new BarterAddItemClickListener(this));
		
		// This intent "type" is the action (1 by default, 2 for editing), not the item type field.
		actionType = getIntent().getIntExtra("type", 1);
		if(actionType == 2) {
			setTitleText(getString(R.string.barter_edit_goods));		
			editEntity = (BarterItem) getIntent().getSerializableExtra("entity");
			if(editEntity != null) {
				titleEdit.setText(editEntity.title);
				descEdit.setText(editEntity.desc);
			
				files = editEntity.attachments;
                if(files != null && files.size() > 0) {
                	for(int i = 0; i < files.size(); i++) {
						Attachment3 item = (Attachment3) files.get(i);
						// Existing attachments enter the list as "url" entries ahead of any images
						// added later.
						images.add(new LocalMedia("url", item.path));
					}
                }
				// For "3001" only the buttons and labels switch to seek mode; seekMode, tranMode
				// and type keep their defaults. Both buttons become unclickable, so the mode can't
				// change while editing.
				if(editEntity.type.equals("3001")) {
					tranButton.setEnabled(true);
					seekButton.setEnabled(false);
					tranButton.setClickable(false);
					seekButton.setClickable(false);

					titleText
							.setText(getString(R.string.barter_seek_goods_title));
					descText.setText(getString(R.string.barter_seek_goods_desc));
					Spanned tickerText2 = Html
							.fromHtml(getString(R.string.barter_seek_goods_image)
									+ "<br>(最多5张)");
					imageText.setText(tickerText2);
				} else if(editEntity.type.equals("3000")) {
					// For "3000" the default labels and button states already fit, so only
					// clicking is turned off.
					tranButton.setClickable(false);
					seekButton.setClickable(false);
				}
			}
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
