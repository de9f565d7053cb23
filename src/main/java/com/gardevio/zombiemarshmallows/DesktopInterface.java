/*
 * Desktop implementation of the platform callbacks, where every callback is empty or returns false
 * or null except DisposeAnalytics. That one logs how long the session ran, measured from the
 * Game.starting_time that Game.create records.
 */
package com.gardevio.zombiemarshmallows;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.graphics.Pixmap;

public class DesktopInterface implements Interface {

    public Boolean taking_screenshot(){
        return false;
    }

    public void SaveScreenShot(String pixmap_name, byte[] image_bytes){

    }

    public Pixmap GetPixmap(){
        return null;
    }

    public void SetPixmap(Pixmap pixmap){}

    public void StartAd(){

    }

    public void DestroyLoader(){

    }

    public void OpenLink(String link){

    }

    public void DispatchAnalytics(){

    }

    public void TrackPageView(String page_tag){

    }

    public void DisposeAnalytics(){
        // Example: a 125000 ms session gives 125.0 seconds, logged as 125 seconds and then,
        // through integer division, as 2 minutes.
        long curr_time = System.currentTimeMillis();
        long time_diff = curr_time - Game.starting_time;
        float seconds = time_diff/1000.0f;
        int seconds_int = (int)seconds;
        LOG.d("GAME PLAYED FOR :"+seconds_int+" seconds");

        int minutes = seconds_int/60;
        LOG.d("GAME PLAYED FOR :"+minutes+" minutes");

    }

    public void GetDeviceInfo(){

    }

    public Object GetSVGImage(){
        return null;
    }

    public void ShowInterstitial(){

    }

    public void ShowDialog(int dialog, String message){

    }

    public void Share(String pixmap_path){

    }
}
