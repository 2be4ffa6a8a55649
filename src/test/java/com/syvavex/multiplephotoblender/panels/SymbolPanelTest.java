/*
 * Checks the symbol panel of the edit screen: its bundled tab of 83 drawables and its online tabs,
 * whose cells load from R.string.content_address. For the online test, serveContent runs an
 * HttpServer on that address's host and port. It answers every path with one small picture of
 * colour ONLINE, except paths ending in "/2.png", which get a 404, and it records each path in
 * `requested`. The test then checks which files were fetched and that a failed download shows
 * "Item Not Found" and keeps the panel open. The offline test turns the network off through
 * AppHost.setOnline and expects each online tab to ask for a connection instead.
 */
package com.syvavex.multiplephotoblender.panels;

import static com.syvavex.multiplephotoblender.AppHost.assertColor;
import static com.syvavex.multiplephotoblender.AppHost.centrePixel;
import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.assertClosed;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.await;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.panel;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.editor.photo.sticker.StickerDrawable;
import app.editor.ui.SymbolFragment;

import com.sun.net.httpserver.HttpServer;
import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The symbol panel's bundled tab, its online tabs and their offline side. */
@RunWith(RobolectricTestRunner.class)
public class SymbolPanelTest {
    /**
     * Every served symbol is a 24x24 bitmap of this colour, so a sticker showing it must have come
     * over the network.
     */
    private static final int ONLINE = Color.rgb(20, 160, 90);
    private HttpServer server;
    /**
     * The server's handler adds paths from the server's own thread while the test reads the list,
     * hence a copy-on-write list.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();

    /** Serves every symbol of the content address as a small picture, except the second ones. */
    private void serveContent() throws Exception {
        // The PNG is encoded once, and every successful response sends the same bytes.
        Bitmap picture = AppHost.solidBitmap(24, 24, ONLINE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Host, port and base path are all taken from the app's content address, so the server
        // answers exactly where the panel sends its requests.
        URI address = URI.create(AppHost.app().getString(R.string.content_address));
        // Another test run on this machine may hold the port for a while: wait for it.
        long end = System.currentTimeMillis() + 60000;
        // Binding is retried every 500 ms for up to 60 s while the port is busy; a BindException
        // after that is thrown.
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
        server.createContext(address.getPath(), exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = png.toByteArray();
            // Every "/2.png" gets a 404, and the -1 length tells HttpServer that no body follows,
            // so the body stream is only closed.
            int status = path.endsWith("/2.png") ? 404 : 200;
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /**
     * The server is stopped after each test so the port is released for the next test.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Decodes a bundled symbol drawable and takes its centre pixel, the colour a sticker made from
     * it should show at the canvas centre.
     */
    private static int symbolColour(int id) {
        return centrePixel(BitmapFactory.decodeResource(AppHost.app().getResources(), id));
    }

    @Test
    public void bundledAndOnlineSymbolsGoOnTheCanvas() throws Exception {
        serveContent();
        PhotoEditActivity activity = PanelScreen.open();
        click(activity.findViewById(R.id.symbol));
        SymbolFragment panel = (SymbolFragment) panel(activity, "SymbolFragment");
        // The bundled tab has 83 cells; cell 4 is picked and must become the one sticker, in its
        // drawable's colour, with the panel closed.
        assertEquals(83, panel.recyclerView.getAdapter().getItemCount());
        pick(panel.recyclerView, 4);
        assertEquals(1, PhotoEditActivity.stickerView.stickers.size());
        assertColor(symbolColour(panel.symbolIds[4]), centrePixel(PanelScreen.stickers()));
        assertClosed(activity, "SymbolFragment");

        click(activity.findViewById(R.id.symbol));
        panel = (SymbolFragment) panel(activity, "SymbolFragment");
        // Each count in `lengths` is both the cell count of its tab and the number in the tab's
        // folder name: tab3 must list 96 cells, and its first name ends in "/symbols96/1.png".
        View[] tabs = {panel.tab3, panel.tab4, panel.tab5, panel.tab6, panel.tab7, panel.tab8, panel.tab9};
        int[] lengths = {96, 105, 85, 68, 134, 69, 74};
        for (int index = 0; index < tabs.length; index++) {
            click(tabs[index]);
            assertEquals(lengths[index], panel.recyclerView.getAdapter().getItemCount());
            assertEquals(activity.getString(R.string.content_address) + "/symbols" + lengths[index] + "/1.png",
                    panel.categoryNames()[0]);
        }
        click(panel.tab2);
        assertEquals(144, panel.recyclerView.getAdapter().getItemCount());
        // The folder of tab2 is the path of its first name with "1.png" cut off, so the expected
        // requests are that folder plus 1.png, 2.png and 3.png.
        String list = URI.create(panel.names144[0]).getPath().replaceAll("/1\\.png$", "/");
        View spinner = panel.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.symbol_progress);
        // The wait ends once cell 0's spinner is gone and the 404 for 2.png has produced the "Item
        // Not Found" toast.
        await(() -> spinner.getVisibility() == View.GONE && "Item Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested.toString(), requested.containsAll(Arrays.asList(list + "1.png", list + "2.png", list + "3.png")));
        assertEquals("a loaded cell hides its spinner", View.GONE, spinner.getVisibility());
        assertEquals("Item Not Found", ShadowToast.getTextOfLatestToast());

        // The toast is cleared so that only the answer to the next pick counts. Cell 1 is 2.png,
        // which fails: the toast returns, no sticker is added and the panel stays open.
        ShadowToast.reset();
        pick(panel.recyclerView, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("a failed download says so", "Item Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PhotoEditActivity.stickerView.stickers.size());
        assertSame(panel, PhotoEditActivity.currentFragment);

        // Cell 2 is 3.png, which the server serves, so a second sticker arrives, the canvas centre
        // shows ONLINE and the panel closes.
        pick(panel.recyclerView, 2);
        await(() -> PhotoEditActivity.stickerView.stickers.size() == 2);
        assertEquals(2, PhotoEditActivity.stickerView.stickers.size());
        assertColor(ONLINE, centrePixel(PanelScreen.stickers()));
        assertClosed(activity, "SymbolFragment");
    }

    @Test
    public void opacityOfABundledSymbolChangesOnlyThatSticker() {
        // Cell 4 is added twice, so the two stickers come from one bundled drawable. The touch at
        // corner points 4 and 5 of the second sticker selects it before the opacity bar is
        // dragged.
        PhotoEditActivity activity = PanelScreen.open();
        for (int copy = 0; copy < 2; copy++) {
            click(activity.findViewById(R.id.symbol));
            pick(((SymbolFragment) panel(activity, "SymbolFragment")).recyclerView, 4);
        }
        StickerDrawable first = (StickerDrawable) PhotoEditActivity.stickerView.stickers.get(0);
        StickerDrawable second = (StickerDrawable) PhotoEditActivity.stickerView.currentSticker;
        float[] corners = second.getCornerPoints();
        AppHost.touch(PhotoEditActivity.stickerView, MotionEvent.ACTION_DOWN, corners[4], corners[5]);
        AppHost.touch(PhotoEditActivity.stickerView, MotionEvent.ACTION_UP, corners[4], corners[5]);
        AppHost.idle(100);
        AppHost.drag(PhotoEditActivity.symbolSeekBar, 0.5f);
        // Only the second sticker takes the bar's progress as its alpha; the first stays at 255.
        assertEquals(PhotoEditActivity.symbolSeekBar.getProgress(), second.drawable.getAlpha());
        assertEquals(255, first.drawable.getAlpha());

        click(activity.findViewById(R.id.symbol));
        SymbolFragment panel = (SymbolFragment) panel(activity, "SymbolFragment");
        // The grid cell for the same symbol still shows full alpha, so changing a sticker's
        // opacity leaves the panel's thumbnail as it was.
        ImageView thumbnail = panel.recyclerView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView_item);
        assertEquals(255, thumbnail.getDrawable().getAlpha());
    }

    @Test
    public void offlineTheOnlineTabsAskForAConnection() {
        // The network is turned off before the edit screen opens. Each online tab then only shows
        // the connection-required toast, and the panel stays on the bundled category 83.
        AppHost.setOnline(false);
        PhotoEditActivity activity = PanelScreen.open();
        click(activity.findViewById(R.id.symbol));
        SymbolFragment panel = (SymbolFragment) panel(activity, "SymbolFragment");
        for (View tab : new View[]{panel.tab2, panel.tab3, panel.tab4, panel.tab5, panel.tab6, panel.tab7, panel.tab8, panel.tab9}) {
            ShadowToast.reset();
            click(tab);
            assertEquals(activity.getString(R.string.toast_internet_connection_required), ShadowToast.getTextOfLatestToast());
            assertEquals(83, panel.category);
        }

        // Offline, more still opens the store search and close still closes the panel, with no
        // sticker added.
        click(panel.getView().findViewById(R.id.symbol_more));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), store.getDataString());
        click(panel.getView().findViewById(R.id.symbol_close));
        assertClosed(activity, "SymbolFragment");
        assertEquals(0, PhotoEditActivity.stickerView.stickers.size());
    }
}
