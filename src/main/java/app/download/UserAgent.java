/*
 * Builds the default User-Agent once, at class load, from the build properties. With version 13,
 * model M1 and build id B1, it reads MultiThreadDownloader/13 (Linux; U; Android 13; M1 Build/B1).
 * The model appears only when the codename is REL, and empty parts are left out along with their
 * separators.
 */
package app.download;

import android.os.Build;
import android.text.TextUtils;

public final class UserAgent {

    public static final String userAgent;

    static {
        StringBuilder ua = new StringBuilder();
        String version = Build.VERSION.RELEASE;
        boolean hasVersion = !TextUtils.isEmpty(version);
        boolean hasBuildId = !TextUtils.isEmpty(Build.ID);
        boolean hasModel = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        ua.append("MultiThreadDownloader");
        if (hasVersion) {
            ua.append("/").append(version);
        }
        ua.append(" (").append("Linux; U; Android");
        if (hasVersion) {
            ua.append(" ").append(version);
        }
        if (hasModel || hasBuildId) {
            ua.append(";");
            if (hasModel) {
                ua.append(" ").append(Build.MODEL);
            }
            if (hasBuildId) {
                ua.append(" Build/").append(Build.ID);
            }
        }
        ua.append(")");
        userAgent = ua.toString();
    }
}
