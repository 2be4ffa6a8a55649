/*
 * Stand-in for the colour-picker dialog library (no registry serves it): the listener told of every
 * colour that the user touches in the picker.
 */
package color.picker.listener;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
