/*
 * Platform callbacks that Game reaches through its static ainterface: create calls GetDeviceInfo,
 * render calls DispatchAnalytics, DestroyLoader and StartAd, and dispose calls DisposeAnalytics.
 */
package com.gardevio.zombiemarshmallows;

import com.badlogic.gdx.graphics.Pixmap;

public interface Interface {
	void StartAd();
	void DestroyLoader();
	void GetDeviceInfo();
	void DisposeAnalytics();
	void DispatchAnalytics();
	void OpenLink(String url);
	void ShowInterstitial();
	void TrackPageView(String partner_id);
	void ShowDialog(int dialog, String message);
	void SaveScreenShot(String fileName, byte[] dataArr);
	void SetPixmap(Pixmap pixmap);
	Pixmap GetPixmap();
	Object GetSVGImage();
	Boolean taking_screenshot();
	void Share(String pixmap_path);
}
