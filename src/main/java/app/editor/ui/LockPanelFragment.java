package app.editor.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvavex.multiplephotoblender.R;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

import app.adapter.PagePreviewAdapter;

/**
 * The mixer's layer panel: a row for every layer with its lock, a lock-all button and a button
 * that slides the panel away.
 */
public class LockPanelFragment extends Fragment {
    /**
     * The mixer's layer container, the button that reopens the panel and the panel's own frame,
     * all set by the mixer before the fragment is added.
     */
    public RelativeLayout backgroundLayout;
    public ImageView lockerView;
    public FrameLayout layerLayout;
    /**
     * "Lock_All" while every layer is locked, otherwise "UnLock_All". New layers start unlocked.
     */
    public String lockState = "UnLock_All";
    public ImageView lockIcon;
    public DragListView layerList;
    public PagePreviewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_panel, container, false);
        layerList = view.findViewById(R.id.layer_list);
        layerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows follow the layers' order, so they are not dragged into another one.
        layerList.setDragEnabled(false);
        lockIcon = view.findViewById(R.id.lock_all);
        lockIcon.setOnClickListener(new LockAllToggleListener(this));
        view.findViewById(R.id.close_panel).setOnClickListener(new SlidePanelHideListener(this));
        refresh(true);
        return view;
    }

    /**
     * Rebuilds the rows from the layers when asked (the panel opens, or the layers changed), then
     * brings the lock-all state and the rows' lock icons up to date.
     */
    public void refresh(boolean rebuild) {
        if (rebuild) {
            // The top layer is the last child, and it gets the first row.
            ArrayList<Pair<Long, View>> items = new ArrayList<>();
            for (int i = backgroundLayout.getChildCount() - 1; i >= 0; i--) {
                items.add(new Pair<>((long) i, backgroundLayout.getChildAt(i)));
            }
            // The thumbnail is the rows' grab handle, and a long press does not start a drag.
            adapter = new PagePreviewAdapter(getActivity(), items, R.layout.item_layer, R.id.image1, false);
            layerList.setAdapter(adapter, false);
        }
        boolean allLocked = backgroundLayout.getChildCount() > 0;
        for (int i = 0; i < backgroundLayout.getChildCount(); i++) {
            if (!"Locked".equals(backgroundLayout.getChildAt(i).getContentDescription())) {
                allLocked = false;
            }
        }
        lockState = allLocked ? "Lock_All" : "UnLock_All";
        lockIcon.setImageResource(allLocked ? R.drawable.off_fp : R.drawable.on_fp);
        updateLocks();
    }

    /**
     * Binds the rows again, so each lock icon shows its layer's state.
     */
    public void updateLocks() {
        adapter.notifyDataSetChanged();
    }
}
