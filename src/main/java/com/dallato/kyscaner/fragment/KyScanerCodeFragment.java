/*
 * Shows the back camera's preview and decodes QR and bar codes from it, one frame at a time. The
 * camera opens only once the fragment is resumed and its surface exists, from onResume or
 * surfaceCreated, and it closes in onPause. requestFrame asks for a single preview frame, and
 * onPreviewFrame hands that frame to a single decode thread, which turns and crops it and runs
 * zxing. The text comes back through the main handler to onDecoded, which either asks for the next
 * frame or clears the volatile scanning flag and reports the text; that stops the chain until
 * restoreScaner.
 */
package com.dallato.kyscaner.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.kyscaner.bean.ZxingConfig;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.kyscaner.interf.IScanerFragment;
import com.dallato.vehicle.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera preview that decodes QR and bar codes with zxing. Each preview frame is decoded on a
 * worker thread until one holds a code; its text goes to {@link IScanResultInterf} on the main
 * thread and scanning pauses until {@link #restoreScaner()}.
 * <p>
 * Arguments: {@code "zxingConfig"} ({@link ZxingConfig}).
 */
public class KyScanerCodeFragment extends Fragment implements IScanerFragment, SurfaceHolder.Callback,
        Camera.PreviewCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only decode touches it, and decode runs on the single decode thread, so no two frames use it
     * at once; decode resets it after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * There is one thread, and only one frame is asked for at a time, so at most one decode is
     * pending and results come back in order.
     */
    private ExecutorService decodeExecutor;
    private IScanResultInterf iScanResultInterf;
    private ZxingConfig config;
    private SurfaceView preview;
    private TextView hint;
    private Camera camera;
    private int cameraOrientation;
    /**
     * True from surfaceCreated until surfaceDestroyed; it lets onResume open the camera at once
     * when the surface outlived a pause.
     */
    private boolean hasSurface;
    /** False from a delivered result until restoreScaner. */
    private volatile boolean scanning = true;

    public static KyScanerCodeFragment newInstance(Bundle bundle) {
        KyScanerCodeFragment fragment = new KyScanerCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setIScanerResult(IScanResultInterf iScanResultInterf) {
        this.iScanResultInterf = iScanResultInterf;
    }

    @Override
    public void restoreScaner() {
        // The flag is set first because requestFrame does nothing while scanning is false. With
        // the camera closed no frame is asked for, and the next openCamera asks instead.
        scanning = true;
        requestFrame();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        Object value = args != null ? args.getSerializable("zxingConfig") : null;
        // Missing arguments, or a value of another type, fall back to the defaults: the whole
        // preview is scanned for any code.
        config = value instanceof ZxingConfig ? (ZxingConfig) value : new ZxingConfig();
        decodeExecutor = Executors.newSingleThreadExecutor();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kyscaner_fragment_code, container, false);
        preview = root.findViewById(R.id.kyscaner_preview);
        hint = root.findViewById(R.id.kyscaner_hint);
        hint.setText(config.isScanPlate() ? R.string.kyscaner_hint_plate : R.string.kyscaner_hint_code);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = preview.getHolder();
        // The camera needs a surface to show into; without one, opening waits for surfaceCreated.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        // While the surface lives, the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface later.
        if (!hasSurface) {
            preview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // onPreviewFrame checks isShutdown before it submits, because execute on a shut-down
        // executor throws RejectedExecutionException.
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can reach this, so a second call keeps the camera that
        // is already open.
        if (camera != null) {
            return;
        }
        try {
            int cameraId = backCameraId();
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            cameraOrientation = displayOrientation(info);
            camera.setDisplayOrientation(cameraOrientation);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the device lists it; otherwise the default focus
            // mode stays and setParameters is skipped.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Starts the frame chain; every later frame is asked for from onDecoded.
            requestFrame();
        } catch (IOException | RuntimeException e) {
            // Releases whatever was opened before the failure, for example when Camera.open throws
            // because the camera is busy. camera stays null, so requestFrame asks for nothing.
            closeCamera();
            hint.setText(R.string.kyscaner_camera_error);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Cleared before release so that no pending one-shot frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // With no back-facing camera, id 0 is used; with no camera at all, Camera.open(0) throws
        // and openCamera shows the error text.
        return 0;
    }

    /** Rotation that shows the camera image upright on the current display. */
    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Front camera: for example, sensor orientation 270 at display rotation 90 gives (360 -
        // 360 % 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: for example, sensor orientation 90 gives 90 on an unrotated display, and
        // (90 - 270 + 360) % 360 = 180 at rotation 270.
        return (info.orientation - degrees + 360) % 360;
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            // A one-shot callback delivers just the next frame, so frames never pile up while one
            // is being decoded.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Dropping a frame here asks for no new one, so scanning then waits for restoreScaner or
        // for the camera to reopen.
        if (data == null || !scanning || decodeExecutor.isShutdown()) {
            return;
        }
        // Read here, on the thread the camera calls back on, and passed on as plain values so that
        // the decode thread never touches the camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // With the camera turned 90 or 270 degrees, frames arrive sideways: for example, 1280x720
        // for an upright 720x1280 view. decode turns them first.
        final boolean rotate = cameraOrientation == 90 || cameraOrientation == 270;
        final boolean fullScreen = config.isFullScreenScan();
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height, rotate, fullScreen);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        });
    }

    private void onDecoded(String text) {
        // A result that arrives after scanning paused, or after the fragment left its activity, is
        // dropped.
        if (!scanning || !isAdded()) {
            return;
        }
        // No code in this frame: asking for the next one keeps the loop running.
        if (text == null) {
            requestFrame();
            return;
        }
        // Cleared before the callback, so a listener that calls restoreScaner from inside it turns
        // scanning back on instead of having that undone.
        scanning = false;
        if (iScanResultInterf != null) {
            iScanResultInterf.callBackScanerResult(text);
        }
    }

    /**
     * Decodes the luminance (Y) plane of an NV21 frame, turned upright first when the camera is
     * mounted sideways, over the whole frame or only the centre square.
     */
    private String decode(byte[] data, int width, int height, boolean rotate, boolean fullScreen) {
        byte[] yuv = data;
        int w = width;
        int h = height;
        if (rotate) {
            // Only width*height bytes are copied, the Y plane of an NV21 frame; the chroma bytes
            // after it are ignored.
            yuv = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Turns the image 90 degrees clockwise: pixel (x, y) lands in row x, column
                    // height-1-y of an image that is height wide. For example, with width 4 and
                    // height 2, pixel (0, 0) goes to index 1.
                    yuv[x * height + height - y - 1] = data[x + y * width];
                }
            }
            w = height;
            h = width;
        }
        int left = 0;
        int top = 0;
        int cropWidth = w;
        int cropHeight = h;
        if (!fullScreen) {
            // A centred square whose side is 5/8 of the shorter edge: a 720x1280 frame gives side
            // 450, left 135 and top 415.
            int side = Math.min(w, h) * 5 / 8;
            left = (w - side) / 2;
            top = (h - side) / 2;
            cropWidth = side;
            cropHeight = side;
        }
        try {
            // The last argument, false, means the image is not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, w, h, left, top,
                    cropWidth, cropHeight, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Clears the state that decodeWithState keeps between calls, before the next frame.
            reader.reset();
        }
    }
}
