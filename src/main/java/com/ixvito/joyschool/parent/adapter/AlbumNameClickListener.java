/*
 * Click handler for an album row. It opens PhotoUpdateAlbumName from the owning AlbumAdapter's
 * context, passing the tag "info" and the clicked AlbumEntity as a serializable extra under
 * "entity".
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvito.joyschool.parent.activity.PhotoUpdateAlbumName;
import com.ixvito.joyschool.parent.model.AlbumEntity;

final class AlbumNameClickListener implements View.OnClickListener {
	final AlbumAdapter owner;
	private final AlbumEntity album;

	AlbumNameClickListener(final AlbumAdapter adapter, final AlbumEntity albumEntity) {
		this.owner = adapter;
		this.album = albumEntity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(this.owner.context, PhotoUpdateAlbumName.class);
		final Bundle bundle = new Bundle();
		bundle.putString("tag", "info");
		bundle.putSerializable("entity", this.album);
		intent.putExtras(bundle);
		this.owner.context.startActivity(intent);
	}
}
