/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): only the members the app calls.
 * openGallery/openCamera return a PictureSelectionModel whose forResult hands on to Android's own picker
 * (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE into a file in app storage); obtainMultipleResult
 * turns the result into LocalMedia items with real file paths; openExternalPreview shows pictures in
 * PictureExternalPreviewActivity.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** The request last started with forResult; its result is read by obtainMultipleResult. */
    static PictureSelectionModel pendingRequest;

    private final WeakReference<Activity> activity;
    private int previewTheme;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return activity.get();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** Theme of the preview screen. */
    public PictureSelector themeStyle(int themeStyleId) {
        previewTheme = themeStyleId;
        return this;
    }

    /** Shows the pictures full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Activity host = getActivity();
        if (host == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(host, PictureExternalPreviewActivity.class)
                .putParcelableArrayListExtra(PictureExternalPreviewActivity.EXTRA_PREVIEW_LIST, new ArrayList<>(medias))
                .putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position)
                .putExtra(PictureExternalPreviewActivity.EXTRA_THEME, previewTheme);
        host.startActivity(intent);
    }

    /**
     * The pictures of the last request's result: the camera's output file, or each item the picker
     * returned (content:// items are copied into the app's cache to get a file path). With compression
     * asked for, files above the minimum size get a smaller JPEG copy as compress path. In multiple mode
     * the pictures passed with selectionMedia come first and the list stops at maxSelectNum; in single
     * mode only the new picture is returned.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Unlike the library, which returns the list its own picker put in the result intent, the
        // result is rebuilt from the static last request; data serves only for the Uris Android's
        // picker returns, so a result is always read against whichever request forResult started
        // last.
        PictureSelectionModel request = pendingRequest;
        if (request == null) {
            return result;
        }
        Context context = request.appContext;
        List<String> picked = new ArrayList<>();
        File cameraFile = request.cameraFile;
        if (request.camera && cameraFile != null && cameraFile.length() > 0) {
            picked.add(cameraFile.getAbsolutePath());
        } else {
            List<Uri> uris = new ArrayList<>();
            if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                }
                if (uris.isEmpty() && data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            for (int i = 0; i < uris.size(); i++) {
                String path = toFilePath(context, uris.get(i), i);
                if (path != null) {
                    picked.add(path);
                }
            }
        }

        int max = request.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, request.maxSelectNum);
        if (request.selectionMode != PictureConfig.SINGLE) {
            for (LocalMedia media : request.selection) {
                if (result.size() < max) {
                    result.add(media);
                }
            }
        }
        for (String path : picked) {
            if (result.size() >= max || containsPath(result, path)) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setMimeType(request.mimeType);
            media.setPictureType(mimeOf(path));
            if (request.compress) {
                media.setCompressed(true);
                media.setCompressPath(compress(context, path, request.minimumCompressSize));
            }
            result.add(media);
        }
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setPosition(i);
            result.get(i).setNum(i + 1);
        }
        return result;
    }

    private static boolean containsPath(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static String mimeOf(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return mime != null ? mime : "image/jpeg";
    }

    static File workDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return dir;
    }

    /**
     * Gallery items give the paths of copies in the app's cache, named by time and index, not the
     * paths of the gallery pictures as the library returns them; this class deletes a copy only
     * when copying fails.
     */
    private static String toFilePath(Context context, Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File copy = new File(workDir(context), "IMG_" + System.currentTimeMillis() + "_" + index
                + "." + (TextUtils.isEmpty(ext) ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot copy " + uri, e);
            copy.delete();
            return null;
        }
    }

    /** A JPEG copy at most 1920 pixels on its long side, or the path itself when small or unreadable. */
    private static String compress(Context context, String path, int minimumCompressSizeKb) {
        // Compression runs here, on the thread that calls obtainMultipleResult, by doubling the
        // sample size until the long side is at most 1920 pixels (4000×3000: 4000, then 2000, then
        // 1000, so inSampleSize 4 gives 1000×750); the library compresses with Luban in its own
        // activity before the result comes back.
        File file = new File(path);
        if (!file.isFile() || file.length() <= minimumCompressSizeKb * 1024L) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(workDir(context), "CMP_" + System.currentTimeMillis() + "_" + file.getName().hashCode() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            Log.e(TAG, "cannot compress " + path, e);
            return path;
        } finally {
            bitmap.recycle();
        }
        if (out.length() == 0 || out.length() >= file.length()) {
            out.delete();
            return path;
        }
        return out.getAbsolutePath();
    }
}
