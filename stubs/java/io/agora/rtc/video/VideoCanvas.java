// Stand-in for the Agora RTC SDK (io.agora.rtc), which is not served: called members only.
package io.agora.rtc.video;

import android.view.SurfaceView;

/**
 * Where a user's video is drawn.
 */
public class VideoCanvas {
    public final SurfaceView view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
