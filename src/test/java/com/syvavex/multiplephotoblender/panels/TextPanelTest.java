/*
 * Robolectric tests of the text panel. Each test opens PhotoEditActivity through PanelScreen, taps
 * the text button and looks up the FontFragment tagged "TextFragment". The first test types into
 * its input, picks a font, sets both colours through chooseColour and moves the three shadow bars,
 * checking the preview after each step. It then presses Done and expects one sticker on the canvas
 * in the chosen colours. The second test checks that Cancel, and Done with empty text, both close
 * the panel and add no sticker.
 */
package com.syvavex.multiplephotoblender.panels;

import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.assertClosed;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.FontFragment;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The text panel styles its preview and puts the text on the canvas. */
@RunWith(RobolectricTestRunner.class)
public class TextPanelTest {

    /** Opens the colour dialog with the button, taps the swatch of the colour and confirms. */
    private static void chooseColour(View button, int colour) {
        // The colour dialog is read back as the latest shown dialog, so it must be the only dialog
        // opened by this click.
        click(button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tag is matched with equals against a boxed Integer, so a swatch is found only if its
        // tag holds exactly this colour value.
        View swatch = dialog.getWindow().getDecorView().findViewWithTag(colour);
        assertNotNull("a swatch of the colour", swatch);
        click(swatch);
        // The positive button commits the choice; the next assertion requires that it also
        // dismisses the dialog.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void styledTextGoesOnTheCanvasAsASticker() {
        PhotoEditActivity activity = PanelScreen.open();
        click(activity.findViewById(R.id.text));
        FontFragment panel = (FontFragment) panel(activity, "TextFragment");
        View view = panel.getView();

        // The preview is checked right away with no idle, so the panel must copy the text into the
        // preview synchronously as the input changes.
        panel.textInput.setText("Hello");
        assertEquals("Hello", panel.previewText.getText().toString());

        RecyclerView fonts = view.findViewById(R.id.recyclerView);
        // The font list holds 50 entries. Position 2 must already be laid out, or
        // findViewHolderForAdapterPosition returns null and the click throws.
        assertEquals(50, fonts.getAdapter().getItemCount());
        click(fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemTextView));
        assertNotNull(panel.selectedTypeface);
        // assertSame requires the exact Typeface object the panel stored, not an equal one.
        assertSame(panel.selectedTypeface, panel.previewText.getTypeface());

        chooseColour(view.findViewById(R.id.font_color), Color.RED);
        assertEquals(Color.RED, panel.textColor);
        assertEquals(Color.RED, panel.previewText.getCurrentTextColor());
        // The shadow dialog opens at the colour picked last; its own swatches go round the wheel.
        int shadow = Color.HSVToColor(new float[]{360f * 7 / 14, 1f, 1f});
        // Hue 360 * 7 / 14 = 180 degrees at full saturation and value. The dialog needs a swatch
        // tagged with exactly this colour, or chooseColour fails.
        chooseColour(view.findViewById(R.id.font_shadow_color), shadow);
        assertEquals(shadow, panel.previewText.getShadowColor());

        ((SeekBar) view.findViewById(R.id.font_shadow)).setProgress(4);
        ((SeekBar) view.findViewById(R.id.font_shadowX)).setProgress(3);
        ((SeekBar) view.findViewById(R.id.font_shadowY)).setProgress(5);
        // Progress values map one to one onto radius, dx and dy. A delta of 0 demands exact
        // values.
        assertEquals(4f, panel.previewText.getShadowRadius(), 0f);
        assertEquals(3f, panel.previewText.getShadowDx(), 0f);
        assertEquals(5f, panel.previewText.getShadowDy(), 0f);
        // Changing the three bars must keep the shadow colour chosen earlier.
        assertEquals(shadow, panel.previewText.getShadowColor());
        // Lets posted work finish before Done reads the preview.
        AppHost.idle(100);

        click(view.findViewById(R.id.font_done));
        // stickerView is static, so the count reads the shared canvas that Done added to.
        assertEquals(1, PhotoEditActivity.stickerView.stickers.size());
        Bitmap canvas = PanelScreen.stickers();
        // With an offset of 3 by 5 and a radius of 4, the shadow falls partly outside the red
        // glyphs, so both colours appear in the rendered stickers.
        assertTrue("the text shows in red", PanelScreen.shows(canvas, Color.RED));
        assertTrue("its shadow shows", PanelScreen.shows(canvas, shadow));
        assertClosed(activity, "TextFragment");
    }

    @Test
    public void cancelAndDoneWithoutTextCloseWithoutASticker() {
        PhotoEditActivity activity = PanelScreen.open();
        click(activity.findViewById(R.id.text));
        FontFragment panel = (FontFragment) panel(activity, "TextFragment");
        panel.textInput.setText("Hello");
        // Cancel must close the panel even when text has been typed.
        click(panel.getView().findViewById(R.id.font_cancel));
        assertClosed(activity, "TextFragment");

        click(activity.findViewById(R.id.text));
        // The panel is looked up again because closing removed the earlier fragment.
        panel = (FontFragment) panel(activity, "TextFragment");
        // Done with empty input closes the panel; the next check shows it adds nothing, and the
        // earlier Cancel added nothing either.
        click(panel.getView().findViewById(R.id.font_done));
        assertClosed(activity, "TextFragment");
        assertEquals(0, PhotoEditActivity.stickerView.stickers.size());
    }
}
