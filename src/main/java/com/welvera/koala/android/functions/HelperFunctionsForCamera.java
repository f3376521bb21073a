/*
 * Pulls camera endpoints out of an attribute's JSON data and wires a CustomVideoView to play the
 * resulting live stream. The parsers read "baseUrlLocal" and "baseUrlOnline" at the top level, and
 * "video", "image" and "ping" from a nested "commands" object. Each parser returns an empty string
 * on any failure. sendGET and getBitmapFromURL make blocking HTTP requests.
 * setNodeAdapterCameraAfterPing joins the base URL picked by the caller's useLocal flag with the
 * video command path, then starts playback.
 */
package com.welvera.koala.android.functions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvevan.smartphone.library.elements.Attribute;
import com.welvera.koala.android.customviews.CustomVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HelperFunctionsForCamera {
    public static String getBaseURLLocal(String data) {
        try{
            JSONObject json = new JSONObject(data);
            // Unparsable data or a missing key lands in the Throwable catch, so callers get ""
            // instead of an exception. toString() also turns a non-string value, such as a number,
            // into its text.
            String temp = json.get("baseUrlLocal").toString();
            return temp;
        }catch(Throwable t){
            return "";
        }
    }

    public static String getBaseURLOnline(String data) {
        try{
            JSONObject json = new JSONObject(data);
            String temp = json.get("baseUrlOnline").toString();
            return temp;
        }catch(Throwable t){
            return "";
        }
    }

    public static String getLiveStream(String data) {
        try{
            JSONObject json = new JSONObject(data);
            // The cast throws ClassCastException when "commands" is not an object, and the catch
            // maps that to "" too.
            JSONObject json2 = (JSONObject) json.get("commands");
            String temp2 = json2.get("video").toString();
            return temp2;
        }catch(Throwable t){
            return "";
        }
    }

    public static String getImageFromStream(String data) {
        try{
            JSONObject json = new JSONObject(data);
            JSONObject json2 = (JSONObject) json.get("commands");
            String temp2 = json2.get("image").toString();
            return temp2;
        }catch(Throwable t){
            return "";
        }
    }
    public static String getPingCommand(String data) {
        try{
            JSONObject json = new JSONObject(data);
            JSONObject json2 = (JSONObject) json.get("commands");
            String temp2 = json2.get("ping").toString();
            return temp2;
        }catch(Throwable t){
            return "";
        }
    }
    /**
     * Returns the HTTP status, or 0 when the URL is malformed or the request fails. A real status
     * is never 0, so 0 always means no answer. The 1000 ms connect and read timeouts keep the ping short.
     */
    public static int sendGET(String urlPingLocal) throws IOException {
        int responseCode = 0;
        URL obj;
        HttpURLConnection con = null;
        try {
            obj = new URL(urlPingLocal);
            con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            // getResponseCode sends the request and waits for the status, bounded by the two
            // timeouts above.
            responseCode = con.getResponseCode();
        }catch(IOException e){
            e.printStackTrace();
            return 0;
        }finally {
            // This runs on both the normal path and the catch path, so the connection is released
            // even when 0 is returned.
            if(con != null)
            con.disconnect();
        }
        return responseCode;
    }

    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            connection.setConnectTimeout(5000);
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the body is not a decodable image, so null can mean a
            // failed request or unusable data.
            myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        }catch(IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            if(connection != null)
                connection.disconnect();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setNodeAdapterCameraAfterPing(final boolean useLocal, final CustomVideoView videoView, final String baseUrlLocal, final String baseUrlOnline, final Attribute attribute, final Activity activity, final ImageView playButton, final ProgressBar progressbar) {
        try {
            // Nothing happens for a view that is not visible, so the caller decides whether
            // playback starts by setting visibility first.
            if (videoView.getVisibility() == View.VISIBLE) {
                playButton.setVisibility(View.GONE);
                if (useLocal) {
                    // If the video command is missing, getLiveStream yields "" and the URI is just
                    // the base URL.
                    videoView.setVideoURI(Uri.parse(baseUrlLocal + getLiveStream(attribute.getData())));
                }else videoView.setVideoURI(Uri.parse(baseUrlOnline + getLiveStream(attribute.getData())));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        // The touch handler is attached only once the media is prepared, so
                        // earlier touches do not toggle playback. Each touch pauses a playing
                        // stream and shows the play button, or resumes the stream and hides the
                        // button.
                        videoView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                videoView.setBackgroundDrawable(null);
                                if(videoView.isPlaying()){
                                    playButton.setVisibility(View.VISIBLE);
                                    videoView.pause();
                                }else {
                                    playButton.setVisibility(View.GONE);
                                    videoView.start();
                                }
                                // Returning false leaves the touch unconsumed, so other handlers
                                // on the view still get it.
                                return false;
                            }
                        });
                    }
                });
                    // On newer platforms the progress bar stays until the first video frame
                    // renders. Otherwise it is hidden at once and the play button is shown.
                    if(android.os.Build.VERSION.SDK_INT > 16) {
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                progressbar.setVisibility(View.GONE);
                                playButton.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
                }else{
                        progressbar.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                videoView.start();
            }
        } catch (Exception e) {
            // Any exception, such as from a malformed URI, is printed and swallowed, and the views
            // stay in whatever state they had reached.
            e.printStackTrace();
        }
    }
}
