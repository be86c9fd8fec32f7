package com.ixvito.joyschool.parent.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvito.joyschool.parent.activity.PhotoUpdateAlbumName;
import com.ixvito.joyschool.parent.model.AlbumEntity;

final class AlbumNameEditListener implements View.OnClickListener {

  final AlbumAdapter owner;

  private final AlbumEntity entity;

  AlbumNameEditListener(AlbumAdapter owner, AlbumEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public final void onClick(View v) {
    // Opens PhotoUpdateAlbumName in "update" mode with the album passed as a Serializable extra.
    // It is started from owner.context.
    Intent intent = new Intent(owner.context, PhotoUpdateAlbumName.class);
    Bundle bundle = new Bundle();
    bundle.putString("tag", "update");
    bundle.putSerializable("entity", entity);
    intent.putExtras(bundle);
    owner.context.startActivity(intent);
  }
}
