/*
 * Stand-in for the colour-picker dialog library (no registry serves it): the listener told of the
 * colour that the user selects in the picker.
 */
package color.picker.listener;

public interface ColorPickListener {
    void onColorChanged(int color);
}
