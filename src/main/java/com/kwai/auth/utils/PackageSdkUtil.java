/*
 * Checks whether the app named by KwaiSdkConstants.KWAI_PACKAGE_NAME is installed and signed with
 * an expected certificate. validateApp runs the install check first, and because of short-circuit
 * evaluation it reads signatures only when the package is found. validateSignature gets the
 * signatures from getPackageSignature and compares each one, as a lowercase hex string, with a
 * single embedded value. A null or empty signature result counts as failure.
 */
package com.kwai.auth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.kwai.auth.common.KwaiSdkConstants;

/**
 * Package Utility class.
 */
public class PackageSdkUtil {

    /**
     * Validate application: kwai app exists and kwai signature matches.
     *
     * @param context Application Context.
     * @return true or false.
     */
    public static boolean validateApp(Context context) {
        return isKwaiAppInstalled(context) && validateSignature(context);
    }

    /**
     * Kwai App exists or not.
     *
     * @param context Application Context.
     * @return true if kwai app exists, false if not.
     */
    public static boolean isKwaiAppInstalled(Context context) {
        // A missing package throws NameNotFoundException. It is swallowed, so info stays null and
        // the method returns false instead of throwing.
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(KwaiSdkConstants.KWAI_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null;
    }

    /**
     * Validate kwai signatures.
     *
     * @param context Application Context.
     * @return Is kwai signature valid or not.
     */
    public static boolean validateSignature(Context context) {
        Signature[] signatures = getPackageSignature(context, KwaiSdkConstants.KWAI_PACKAGE_NAME);
        // Null covers both cases that getPackageSignature returns for: an empty package name and a
        // package that cannot be found.
        if (signatures == null || signatures.length == 0) {
            Log.e("Kwai Open Sdk", "Get signature failed");
            return false;
        } else {
            boolean r = false;
            for (int k = 0; k < signatures.length; k++) {
                // toCharsString encodes the certificate bytes as hex, and lowering the case makes
                // the comparison ignore letter case. A match on any one signature among several is
                // enough.
                if ("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163".equals(signatures[k].toCharsString().toLowerCase())) {
                    r = true;
                    break;
                }
            }
            if (r) {
                return true;
            } else {
                Log.e("Kwai Open Sdk", "Signature check failed.");
                return false;
            }
        }
    }

    /**
     * Returns the signatures of pkgName, or null when the name is null or empty or the package is
     * not installed. Callers must check for null.
     */
    public static Signature[] getPackageSignature(Context context, String pkgName) {
        if (pkgName == null || pkgName.length() == 0) {
            return null;
        } else {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;

            try {
                // GET_SIGNATURES asks the package manager to fill PackageInfo.signatures. Without
                // this flag, that field is left null.
                packageInfo = pm.getPackageInfo(pkgName,
                        PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("PackageUtil", e.getMessage());
            }

            return packageInfo != null ? packageInfo.signatures : null;
        }
    }
}
