package com.syvavex.multiplephotoblender.start;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Host setup: Robolectric's own shadow of MediaStore.Images.Media hands back a blank 100x100 bitmap
 * for any Uri. This shadow takes its place and implements nothing, so the platform's getBitmap runs
 * and decodes what the Uri holds, as on a device.
 */
@Implements(MediaStore.Images.Media.class)
public class PlatformMediaImages {
}
