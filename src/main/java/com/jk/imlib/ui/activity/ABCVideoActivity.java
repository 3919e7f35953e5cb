/*
 * Full-screen video player for a local path or an http URL passed in the VIDEO_PATH extra.
 * onCreate plays a local path at once; a URL goes through downloadVideo, which reuses or downloads
 * a copy in the app's video cache directory and reports back through handler. The handler's
 * message 1 starts playback of that file and message 2 closes the page after a toast.
 * preparePlayer wires the VideoView to start or seek when prepared and to close the activity on
 * completion, while the lifecycle methods pause, resume and stop it and seekPosition carries the
 * position across a pause.
 */
package com.jk.imlib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.ralvonia.api.utils.ToastUtil;

import com.norletia.im.R;
import com.norletia.im.util.ALog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.imlib.utils.DownloadUtil;

import java.io.File;

/**
 * 视频播放页
 */
public class ABCVideoActivity extends Activity {
    public static final String VIDEO_PATH = "VIDEO_PATH";

    private int seekPosition;

    private VideoView videoView;
    private FrameLayout backLayout;

    /**
     * Created on the main thread, so download callbacks from any thread reach the views through
     * it; what 1 carries the file path in obj, and what 2 has no payload.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showProgress(false);
                    String file = (String) msg.obj;
                    preparePlayer(file);

                    break;

                case 2:
                    showProgress(false);
                    ToastUtil.showShort(ABCVideoActivity.this, "文件下载失败");

                    ABCVideoActivity.this.finish();
                    break;
            }
            return false;
        }
    });


    public static void startVideoActivity(Context context, String path) {
        Intent intent = new Intent(context, ABCVideoActivity.class);
        intent.putExtra(VIDEO_PATH, path);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.abc_activity_video);
        String path = getIntent().getStringExtra(VIDEO_PATH);
        videoView = findViewById(R.id.videoview_video);
        backLayout = findViewById(R.id.back_layout);

        // Any path beginning with http, which includes https, is treated as remote.
        if (path.startsWith("http"))
        {
            downloadVideo(path);
        }
        else
        {
            preparePlayer(path);
        }
    }

    private void preparePlayer(final String path)
    {
        videoView.setVisibility(View.VISIBLE);
        backLayout.setBackgroundColor(getResources().getColor(android.R.color.black));

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(path);

        videoView.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        videoView.requestLayout();

                        // A non-zero seekPosition means playback was paused before; the player
                        // seeks there and clears it, so the next prepare starts from the
                        // beginning.
                        if (seekPosition != 0) {
                            videoView.seekTo(seekPosition);
                            seekPosition = 0;
                        } else {
                            startPlayback();
                        }
                    }
                });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A downloaded cache file that failed to play is deleted. Returning false lets
                // VideoView run its default error handling and then the completion listener, which
                // closes the page.
                ALog.d("" + what, extra);
                // A local path equals the intent extra and is kept; only a cache path built by
                // downloadVideo differs and is removed.
                if (!path.equals(getIntent().getStringExtra(VIDEO_PATH)))
                {
                    deleteVideoFile(path);
                }
                return false;
            }
        });

        videoView.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // Rewinds and clears keep-screen-on, then closes the page, so reaching the
                        // end of the video ends the activity.
                        mp.seekTo(0);
                        videoView.setKeepScreenOn(false);
                        finish();
                    }
                });
    }

    private void downloadVideo(String url)
    {
        final File diskCacheDir = getDiskCacheDir(this, "video");
        String diskPath = diskCacheDir.getPath();
        String name = DownloadUtil.get().getNameFromUrl(url);

        // The cache file name comes from the URL, so the same URL maps to the same file and a
        // later visit skips the download.
        final File cacheFile = new File(diskPath, name);

        if (diskCacheDir.exists() && cacheFile.exists())
        {
            // Even a cache hit goes through the handler, so playback always starts from
            // handleMessage with the progress dialog dismissed.
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = cacheFile.getPath();
            handler.sendMessage(message);
        }
        else
        {
            showProgress(true);

            DownloadUtil.get().download(url, diskPath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // Posts the path computed before the download started, not one reported by the
                    // downloader.
                    message.obj = cacheFile.getPath();
                    handler.sendMessage(message);
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    private void deleteVideoFile(String filePath)
    {
        File file = new File(filePath);

        if (file.exists())
        {
            file.delete();
        }
    }

    public static File getDiskCacheDir(Context context, String uniqueName)
    {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();

        // Only builds the path, e.g. uniqueName video gives the cache directory plus /video; the
        // directory is not created here.
        return new File(cachePath + File.separator + uniqueName);
    }

    public void showProgress(boolean show)
    {
        // Shows the dialog only when none is showing; every other call, including a show request
        // while one is up, dismisses it.
        if (show  && !ShowProgressDialog.isDialogShowing())
        {
            ShowProgressDialog.showProgressOn(this, "", "视频加载中...");
        }
        else
        {
            ShowProgressDialog.showProgressOff();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saved before pausing so onPrepared can seek back to it when the view prepares again
        // after onResume.
        seekPosition = videoView.getCurrentPosition();
        videoView.pause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null)
        {
            videoView.stopPlayback();
        }
    }

    private void startPlayback() {
        videoView.start();
        videoView.setKeepScreenOn(true);
    }

    private void pausePlayback() {
        videoView.pause();
        videoView.setKeepScreenOn(false);
    }

}
