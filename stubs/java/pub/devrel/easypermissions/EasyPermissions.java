/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions.EasyPermissions, support-library era): only the
 * members the app calls. Checks and requests hand on to Android's own (ContextCompat.checkSelfPermission,
 * ActivityCompat.requestPermissions, Fragment.requestPermissions); a rationale dialog comes first when
 * Android says one should be shown; onRequestPermissionsResult sorts the answers into granted and denied,
 * tells the PermissionCallbacks and runs the @AfterPermissionGranted methods when all were granted.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    /** Told which permissions of a request were granted and which denied. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /** Told whether the user accepted the rationale dialog shown before a request. */
    public interface RationaleCallbacks {

        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        // Below Android M this stub answers true silently, where the library also logs a warning
        // before returning true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(@NonNull Activity host, String rationale, int requestCode,
                                          @NonNull String... perms) {
        request(new Host(host, null), rationale, requestCode, perms);
    }

    public static void requestPermissions(@NonNull Fragment host, String rationale, int requestCode,
                                          @NonNull String... perms) {
        request(new Host(null, host), rationale, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A grant result missing for a permission counts as denied here, while the library
            // reads grantResults[i] without this bound and would throw instead.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /** True when a denied permission may no longer be asked for: Android shows no rationale for it. */
    public static boolean somePermissionPermanentlyDenied(@NonNull Activity host, @NonNull List<String> deniedPerms) {
        return somePermanentlyDenied(new Host(host, null), deniedPerms);
    }

    public static boolean somePermissionPermanentlyDenied(@NonNull Fragment host, @NonNull List<String> deniedPerms) {
        return somePermanentlyDenied(new Host(null, host), deniedPerms);
    }

    private static boolean somePermanentlyDenied(Host host, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!host.shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void request(final Host host, String rationale, final int requestCode, final String... perms) {
        if (hasPermissions(host.context(), perms)) {
            // Nothing to ask: answer as if every permission had just been granted.
            int[] grants = new int[perms.length];
            Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(requestCode, perms, grants, host.receiver());
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= host.shouldShowRationale(perm);
        }
        if (!showRationale || rationale == null || host.activity() == null) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        // The rationale is a plain AlertDialog with OK and Cancel in this stub, where the library
        // shows its own rationale dialog fragment.
        new AlertDialog.Builder(host.activity())
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host.receiver() instanceof RationaleCallbacks) {
                            ((RationaleCallbacks) host.receiver()).onRationaleAccepted(requestCode);
                        }
                        host.requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object receiver = host.receiver();
                        if (receiver instanceof RationaleCallbacks) {
                            ((RationaleCallbacks) receiver).onRationaleDenied(requestCode);
                        }
                        if (receiver instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName()
                            + " because it is non-void method and/or has input parameters.");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "runDefaultMethod:IllegalAccessException", e);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "runDefaultMethod:InvocationTargetException", e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /** The activity or support fragment a request is made for. */
    private static final class Host {
        private final Activity activity;
        private final Fragment fragment;

        Host(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        Object receiver() {
            return fragment != null ? fragment : activity;
        }

        Activity activity() {
            return fragment != null ? fragment.getActivity() : activity;
        }

        Context context() {
            return fragment != null ? fragment.getContext() : activity;
        }

        boolean shouldShowRationale(String perm) {
            if (fragment != null) {
                return fragment.shouldShowRequestPermissionRationale(perm);
            }
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }

        void requestPermissions(String[] perms, int requestCode) {
            if (fragment != null) {
                fragment.requestPermissions(perms, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        }
    }
}
