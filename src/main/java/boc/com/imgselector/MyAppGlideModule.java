/*
 * Registers the app's Glide module so Glide's annotation processor picks it up, with no custom
 * settings.
 */
package boc.com.imgselector;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
