package app.store;

import java.util.ArrayList;

/**
 * State that the screens share: the saved creations that My Creations lists and the viewer pages
 * through, and the path of the image that was saved last, which the share screen shows and sends.
 */
public class ImageStore {
    public static final ArrayList<String> imagePaths = new ArrayList<>();
    public static String shareUri;
}
