/*
 * Shows the image files of one folder in a grid, loading each as a local file and marking those
 * already chosen. Selection is kept in the static selectedPaths list as folderPath, a slash and
 * the file name, so every adapter instance shares it and it survives switching folders. mode and
 * maxCount are read by LocalImageClickListener, which either toggles selection or reports a single
 * pick on tap.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

public final class LocalImageAdapter extends ContextListAdapter {

  private Context                context;
  private List                   items;
  /**
   * Folder holding the file names in items. It is joined with a slash to build both the load URL
   * and the selection key.
   */
  String                         folderPath;
  int                            mode;
  /**
   * Upper bound on the size of selectedPaths, checked before adding. Paths chosen in other folders
   * count toward it too.
   */
  int                            maxCount;
  public ImageSelectListener     listener;

  public static List<String>  selectedPaths = new LinkedList<String>();

  protected ImageLoader                  imageLoader = ImageLoader.getInstance();
  private DisplayImageOptions                    displayOptions;

  @SuppressWarnings("unchecked")
  public LocalImageAdapter(Context context, List items, String folderPath, int mode, int maxCount) {
    super(context, items);

    this.context = context;
    this.folderPath = folderPath;
    this.mode = mode;
    this.items = items;
    this.maxCount = maxCount;

    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    builder.showImageOnLoading(R.drawable.bg_ablum_default);
    builder.showImageOnFail(R.drawable.bg_ablum_default);
    builder.showImageForEmptyUri(R.drawable.bg_ablum_default);
    builder.resetViewBeforeLoading(true);
    builder.cacheOnDisk(true);
    builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

    DisplayImageOptions.Builder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
    configured.considerExifParams(true);
    displayOptions = configured.build();

  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_localimage_grid_item, position);
    ImageView imageView = holder.findView(R.id.id_item_image);
    ImageView itemSelect = holder.findView(R.id.id_item_select);
    // The placeholder and the unselected icon are set first so a reused cell does not keep the
    // previous image and check state.
    imageView.setImageResource(R.drawable.pictures_no);

    String path = (String) items.get(position);
    itemSelect.setImageResource(R.drawable.picture_unselected);

    String url = "file://" + folderPath + "/" + path;

    imageLoader.displayImage(url, imageView, displayOptions);

    // Modes 1, 2 and 4 hide the check icon. Only modes 0, 3 and 5 toggle selection on tap.
    if (mode == 1 || mode == 4 || mode == 2) {
      itemSelect.setVisibility(View.GONE);
    } else {
      itemSelect.setVisibility(View.VISIBLE);
    }

    // The overlay is cleared before the selection check, so only cells whose full path is in
    // selectedPaths keep the darkened look.
    imageView.setColorFilter(null);
    imageView.setOnClickListener(new LocalImageClickListener(this, path, itemSelect, imageView));

    if (selectedPaths.contains(folderPath + "/" + path)) {
      itemSelect.setImageResource(R.drawable.pictures_selected);
      imageView.setColorFilter(Color.parseColor("#77000000"));
    }

    return holder.convertView;
  }
}
