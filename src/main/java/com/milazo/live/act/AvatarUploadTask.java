/*
 * Runs the image save on a background thread, and only afterwards, back on the main thread, starts
 * the upload.
 */
package com.milazo.live.act;

import android.os.AsyncTask;

import com.milazo.live.util.StorageUtils;

/** Scales and stores the picked image as img0 off the main thread, then uploads it. */
final class AvatarUploadTask extends AsyncTask<Void, Void, Void> {
	final ProfileActivity profileActivity;

	AvatarUploadTask(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Only avatarPaths[0] is read, so any later entries never reach the upload.
		StorageUtils.saveImage(this.profileActivity.avatarPaths[0], "img0");
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPostExecute runs on the main thread after doInBackground returns, so the upload cannot
		// begin before the save has finished.
		ProfileActivity.uploadAvatar(this.profileActivity);
	}
}
