// Stands in for the Easemob chat SDK (in-memory, no server): a message body backed by a file.
// Sending "uploads" it by making the local file its remote copy, with a share secret.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Parcelable {
	String fileName;
	String localUrl;
	String remoteUrl;
	String secret;

	FileMessageBody(File file) {
		if (file != null) {
			fileName = file.getName();
			localUrl = file.getPath();
		}
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this instanceof ImageMessageBody ? 1 : this instanceof VoiceMessageBody ? 2 : 0);
		out.writeInt(this instanceof VoiceMessageBody ? ((VoiceMessageBody) this).length : 0);
		out.writeString(fileName);
		out.writeString(localUrl);
		out.writeString(remoteUrl);
		out.writeString(secret);
	}

	public static final Parcelable.Creator<FileMessageBody> CREATOR = new Parcelable.Creator<FileMessageBody>() {
		@Override
		public FileMessageBody createFromParcel(Parcel in) {
			int kind = in.readInt();
			int length = in.readInt();
			FileMessageBody body = kind == 1 ? new ImageMessageBody(null)
					: kind == 2 ? new VoiceMessageBody(null, length) : new NormalFileMessageBody(null);
			body.fileName = in.readString();
			body.localUrl = in.readString();
			body.remoteUrl = in.readString();
			body.secret = in.readString();
			return body;
		}

		@Override
		public FileMessageBody[] newArray(int size) {
			return new FileMessageBody[size];
		}
	};
}
