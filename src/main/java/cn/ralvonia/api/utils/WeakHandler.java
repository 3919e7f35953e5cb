/*
 * Wraps an Android Handler so that queued messages reach a Handler.Callback only through a weak
 * reference, while this wrapper holds the callback strongly. The callback therefore stays alive
 * exactly as long as the WeakHandler does. Once the owner drops the wrapper, pending messages no
 * longer keep the callback reachable, and they are dropped when delivered. Runnables given to post
 * are held by the queue as usual.
 */
package cn.ralvonia.api.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 不会让消息队列持有回调所在对象的 Handler。
 * 内部 Handler 只弱引用回调；回调由本对象强引用，生命周期与持有本对象者相同。
 */
public class WeakHandler {

    private final Handler.Callback callback;
    private final ExecHandler handler;

    public WeakHandler() {
        // With no callback, sent messages are delivered and ignored; only posted Runnables do
        // anything.
        this.callback = null;
        // If the calling thread has no Looper, the handler falls back to the main Looper, so this
        // constructor also works on worker threads.
        this.handler = new ExecHandler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(),
                new WeakReference<>(callback));
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return handler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            // get returns null once the callback has been collected; the message is then
            // discarded.
            Handler.Callback callback = callbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
