package com.mining.app.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Camera part of the capture code. The camera is a device that this host does not have, so this is
 * a plain stand-in: it opens no camera and delivers no preview frames.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    /** Creates the one instance; the capture screen calls it with the application context. */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens no camera: there is none here. A device camera would fail with IOException. */
    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    /** Nothing was opened, so nothing is closed. */
    public void closeDriver() {
    }
}
