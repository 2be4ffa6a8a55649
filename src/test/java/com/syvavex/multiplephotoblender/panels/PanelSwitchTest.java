/*
 * Checks on the edit screen that each of the four bottom panels (sticker, slogan, text, symbol)
 * opens on its own and closes cleanly. The test opens each panel from the adjust bar and then from
 * the flip bar, and opening either way must hide that bar. A second tap on the same button must
 * not add another fragment. After the panel's close button, PanelScreen.assertClosed must hold and
 * Back must show the exit dialog, which "no" dismisses before the next panel.
 */
package com.syvavex.multiplephotoblender.panels;

import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.assertClosed;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A panel opens alone and once, and after it closes Back offers to leave. */
@RunWith(RobolectricTestRunner.class)
public class PanelSwitchTest {

    @Test
    public void panelsOpenAloneAndOnceAndBackAfterACloseOffersToLeave() {
        PhotoEditActivity activity = PanelScreen.open();
        // Each pair is the button that opens a panel and that panel's own close button, matched by
        // index with the fragment tags below.
        int[][] panels = {{R.id.sticker, R.id.sticker_cancel}, {R.id.slogan, R.id.slogan_cancel},
                {R.id.text, R.id.font_cancel}, {R.id.symbol, R.id.symbol_close}};
        String[] tags = {"StickerFragment", "SloganFragment", "TextFragment", "SymbolFragment"};
        for (int index = 0; index < panels.length; index++) {
            // The adjust bar is opened only to prove that picking a panel from it hides it again.
            click(activity.findViewById(R.id.adjust));
            assertEquals(View.VISIBLE, PhotoEditActivity.adjustLayout.getVisibility());
            click(activity.findViewById(panels[index][0]));
            assertEquals(View.GONE, PhotoEditActivity.adjustLayout.getVisibility());
            click(PhotoEditActivity.fragmentLayout.findViewById(panels[index][1]));

            click(activity.findViewById(R.id.flip));
            assertEquals(View.VISIBLE, PhotoEditActivity.flipLayout.getVisibility());
            click(activity.findViewById(panels[index][0]));
            assertEquals(View.GONE, PhotoEditActivity.flipLayout.getVisibility());
            // The panel is already open from the flip bar, so this tap must reuse it: one child in
            // fragmentLayout and one fragment in the manager.
            click(activity.findViewById(panels[index][0]));
            assertEquals("the second tap shows the same panel", 1, PhotoEditActivity.fragmentLayout.getChildCount());
            assertSame(panel(activity, tags[index]), PhotoEditActivity.currentFragment);
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

            click(PhotoEditActivity.fragmentLayout.findViewById(panels[index][1]));
            assertClosed(activity, tags[index]);
            // Back comes right after a close, and the dialog's "no" button dismisses it so the
            // loop starts again from a plain edit screen.
            activity.onBackPressed();
            AppHost.idle(100);
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(tags[index] + ": Back shows the exit dialog", exit != null && exit.isShowing());
            assertNotNull(exit.findViewById(R.id.back_yes));
            click(exit.findViewById(R.id.back_no));
        }
    }
}
