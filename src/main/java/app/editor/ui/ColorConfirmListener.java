/*
 * Applies a color confirmed in the picker dialog to a FontFragment: the color is stored as both
 * pickedColor and shadowColor, then the fragment's updateShadow is called.
 */
package app.editor.ui;

import android.content.DialogInterface;

public class ColorConfirmListener implements color.picker.listener.ColorPickerClickListener
{
    public ColorConfirmListener(FontFragment owner)
    {
        this.owner=owner;
    }
    public final FontFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] selectedColors) {
        owner.pickedColor =color;
        owner.shadowColor =color;
        // Runs after both fields are written, so updateShadow sees the new shadowColor.
        owner.updateShadow();

        if(selectedColors!=null)
        {
            StringBuilder sb=null;
            for(Integer ic: selectedColors)
                if(ic!=null)
                {
                    if(sb==null)
                        sb=new StringBuilder("Color List:");
                    sb.append("\r\n#");
                    sb.append(Integer.toHexString(ic).toUpperCase());
                }
        }
    }
}
