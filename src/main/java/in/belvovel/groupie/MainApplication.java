/*
 * Application subclass that stores itself in a static field on creation and starts Fresco and
 * Iconify's FontAwesome icons before any activity draws. Static helpers serve the rest of the app.
 * getVersionCode and dpToPx read package and display data. The three launch helpers build and
 * start intents for a group's link, a plain-text share to WhatsApp and this app's store page.
 */
package in.belvovel.groupie;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import in.belvovel.groupie.model.WGroup;

/**
 * Sets up image loading and icon fonts, and holds the helpers that open WhatsApp and the store.
 */
public class MainApplication extends Application {

    /**
     * Set in onCreate. getVersionCode dereferences it, so it must not be called before the
     * application has been created.
     */
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        Iconify.with(new FontAwesomeModule());
    }

    /**
     * The manifest's versionCode, sent to the backend with every call.
     */
    public static int getVersionCode() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package manager cannot find this app's own package.
            return 0;
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density rather than a context's. For example, 16 dp at density
        // 2.75 gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void joinWhatsApp(WGroup group, Context context) {
        // The link is parsed as-is, so whichever installed app handles its scheme and host opens
        // it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(group.link)));
    }

    public static void whatsAppShare(WGroup group, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, group.share_text);
        // Naming the package sends the share straight to WhatsApp with no chooser.
        intent.setPackage("com.whatsapp");
        context.startActivity(intent);
    }

    public static void openPlayStore(Context context) {
        // The market scheme is handled by the store app. The id is this app's own package name.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
