/*
 * Widens the base caller check so that it also admits any caller granted MEDIA_CONTENT_CONTROL.
 */
package app.text;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.media.u_2;

@RequiresApi(21) public class ControlPermissionChecker extends u_2 {
    public ControlPermissionChecker(Context context) {
        super(context);
        super.a = context;
    }

    // Callers holding MEDIA_CONTENT_CONTROL are trusted; otherwise defer to the base check.
    @Override
    public boolean a(@NonNull u_2.a_2 userInfo) {
        // checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held; only
        // otherwise does the base check run.
        return a.checkPermission("android.permission.MEDIA_CONTENT_CONTROL", userInfo.b, userInfo.c) == 0 || super.a(userInfo);
    }
}
