/*
 * Scans a barcode with the camera and hands the decoded text to another app. The camera opens only
 * once the preview surface exists: onResume opens it directly when hasSurface is already set,
 * otherwise it registers this class as the surface callback and surfaceCreated opens it. onPause
 * quits the decode handler and closes the driver, so the next resume starts afresh.
 * CaptureActivityHandler calls back into handleDecode, which plays the beep and vibration and then
 * finishes the activity.
 */
package com.privoro.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.privoro.R;

import java.io.IOException;
import java.util.Vector;

/**
 * 本地扫描界面
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; decides whether onResume can open the
     * camera at once.
     */
    private boolean hasSurface;
    private Vector decodeFormats;
    private String characterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        CameraManager.init(getApplication());
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);

        Button backBtn = (Button) this.findViewById(R.id.button_back);
        backBtn.setOnClickListener(new CaptureCloseClickListener(this));
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Reset on each resume, so every new decode handler is built with null formats and a null
        // charset.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is off in silent and vibrate ringer modes, while vibration stays on in every
        // mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            // Nulling the handler lets initCamera build a new one on the next resume.
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * If the driver fails to open with an IOException or a RuntimeException, the method returns
     * without a handler, so no decoding starts and no message is shown. A handler is created only
     * when none exists, keeping one decode loop per opened camera.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second creation callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinder.drawViewfinder();
    }

    /**
     * An empty result shows a toast; any other text is sent in an ACTION_VIEW intent under the
     * extra key result. Both cases finish the scanner, so one scan ends the screen.
     */
    public void handleDecode(com.google.zxing.Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        if (resultString.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);

            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Builds the player only once and only while playBeep is set; it plays the raw beep resource
     * on the music stream at a tenth of full volume. If loading fails the player is set back to
     * null, so playBeepAndVibrate stays silent.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Field initializers run when the object is built, before onCreate, so this listener is
     * already set when initBeepSound first uses it.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new ScanBeepCompletionListener(this);

}
