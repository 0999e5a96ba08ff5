package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privoro.R;
import com.privoro.page.MipcaActivityCapture;

import java.util.Vector;

/**
 * The capture screen's handler. A preview frame sent to it as R.id.decode (obj: the NV21 bytes,
 * arg1: width, arg2: height) is decoded on a decode thread; a code found there comes back as
 * R.id.decode_succeeded and goes to the screen's handleDecode. The camera stand-in delivers no
 * frames, so here a frame reaches it only when something sends one.
 */
public final class CaptureActivityHandler extends Handler {

    private final MipcaActivityCapture activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, decodeFormats, characterSet);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decodeHandler.obtainMessage(R.id.decode, message.arg1, message.arg2, message.obj).sendToTarget();
        } else if (message.what == R.id.decode_succeeded) {
            Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        }
    }

    /** Stops the decode thread and drops a result that has not been handled yet. */
    public void quitSynchronously() {
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // The thread has been told to quit; a result it still sends is removed below.
        }
        removeMessages(R.id.decode_succeeded);
    }
}
