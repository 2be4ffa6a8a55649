/*
 * Builds the text-entry panel from a live preview TextView, an input field mirrored into it, a
 * grid of fonts loaded from assets, three SeekBars for the shadow radius and offsets, and four
 * buttons. The buttons are wired to color, done and cancel listeners that receive this fragment.
 * Listeners write into the fragment's public fields, and updateShadow reapplies the shadow fields
 * to the preview after each SeekBar change. Anything that touches previewText needs onCreateView
 * to have run first.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syvavex.multiplephotoblender.R;

public class FontFragment extends androidx.fragment.app.Fragment {
    /**
     * Shadow offsets and blur radius hold raw SeekBar progress values passed straight to
     * setShadowLayer; all start at 0, and no shadow is applied until a bar moves.
     */
    public int shadowDx;
    public int shadowDy;
    public int shadowRadius;
    public android.widget.TextView previewText;
    public int textColor;
    public EditText textInput;
    public int shadowColor;
    public int pickedColor;
    /**
     * Asset file names for the font grid; the adapter's item count and each bind's typeface come
     * from this array.
     */
    public String[] fontFileNames;
    public android.graphics.Typeface selectedTypeface;

    public FontFragment() {
        String[] names = new String[] {"font1.otf", "font2.ttf", "font3.TTF", "font4.TTF", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.otf", "font11.TTF", "font12.otf", "font13.ttf", "font14.ttf", "font15.otf", "font16.ttf", "font17.otf", "font18.ttf", "font19.ttf", "font20.ttf", "font21.ttf", "font22.ttf", "font23.ttf", "font24.otf", "font25.otf", "font26.ttf", "font27.otf", "font28.ttf", "font29.otf", "font30.ttf", "font31.ttf", "font32.otf", "font33.ttf", "font34.otf", "font35.ttf", "font36.ttf", "font37.TTF", "font38.otf", "font39.ttf", "font40.ttf", "font41.TTF", "font42.TTF", "font43.ttf", "font44.ttf", "font45.ttf", "font46.ttf", "font47.ttf", "font48.ttf", "font49.TTF", "font50.ttf"};
        this.fontFileNames = names;
        // -16777216 is 0xFF000000, opaque black, for both text and shadow; pickedColor starts at
        // -1, which is 0xFFFFFFFF, opaque white.
        this.textColor = -16777216;
        this.shadowColor = -16777216;
        this.pickedColor = -1;
    }

    /**
     * Shows one cell per entry of the outer fragment's fontFileNames, so the item count is 50 with
     * the list set in the constructor.
     */
    public class FontAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
        public Context context;
        public final FontFragment fontFragment = FontFragment.this;

        public FontAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return fontFileNames.length;
        }

        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
            FontViewHolder holder = (FontViewHolder) viewHolder;
            // A Typeface is created from assets again on every bind, including rebinds while
            // scrolling, and is kept on the holder that FontSelectListener receives along with
            // this adapter.
            android.graphics.Typeface typeface = android.graphics.Typeface.createFromAsset(this.context.getAssets(), fontFileNames[position]);
            holder.typeface = typeface;
            holder.label.setTypeface(typeface);
            holder.label.setOnClickListener(new FontSelectListener(this, holder));
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(helper.TextHelper.inflate(parent, R.layout.item_text, parent, false));
        }
    }
    /**
     * Holds one font cell: label is the item layout's itemTextView, and typeface is filled in on
     * each bind.
     */
    public static class FontViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public android.graphics.Typeface typeface;
        public android.widget.TextView label;

        public FontViewHolder(android.view.View itemView) {
            super(itemView);
            this.label = (android.widget.TextView)itemView.findViewById(R.id.itemTextView);
        }
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup parent, android.os.Bundle savedInstanceState) {
        android.view.View fontOverlay = inflater.inflate(R.layout.fragment_font, parent, false);
        this.previewText = (android.widget.TextView)fontOverlay.findViewById(R.id.font_textview);
        this.textInput = (android.widget.EditText)fontOverlay.findViewById(R.id.font_edittext);
        androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView)fontOverlay.findViewById(R.id.recyclerView);
        // Adapter and layout setup run inside a try; any Exception or NoSuchMethodError, such as
        // requireNonNull failing when the fragment has no activity, is printed and the view is
        // returned without them.
        try {
            androidx.fragment.app.FragmentActivity activity = (this.getActivity());
            java.util.Objects.requireNonNull(activity);
            Context context = activity;
            recyclerView.setAdapter(new FontAdapter(context));

            androidx.fragment.app.FragmentActivity layoutActivity = (this.getActivity());
            // Orientation argument 1 is RecyclerView.VERTICAL, giving the same three-column
            // vertical grid the sticker panels use.
            recyclerView.setLayoutManager(new GridLayoutManager(layoutActivity, 3, 1, false));

        } catch (Exception | NoSuchMethodError e) {
            e.printStackTrace();
        }
        // Every text change copies the whole current input into the preview; the before and after
        // callbacks do nothing.
        this.textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    FontFragment.this.previewText.setText(s);
                } catch(NoClassDefFoundError | OutOfMemoryError | Exception | NoSuchMethodError e) {
                    e.printStackTrace();

                }

            }
        });
        ((android.widget.SeekBar)fontOverlay.findViewById(R.id.font_shadow)).setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean user) {
                // Each bar stores its progress in one shadow field and calls updateShadow, so the
                // preview always shows all three current values; for example radius 5 with dx 2
                // and dy 3 draws a blur of 5 shifted right 2 and down 3 pixels.
                FontFragment.this.shadowRadius = progress;
                FontFragment.this.updateShadow();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
        ((android.widget.SeekBar)fontOverlay.findViewById(R.id.font_shadowX)).setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            @SuppressLint("SyntheticAccessor")
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean user) {
                FontFragment.this.shadowDx = progress;
                FontFragment.this.updateShadow();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
        ((android.widget.SeekBar)fontOverlay.findViewById(R.id.font_shadowY)).setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            @SuppressLint("SyntheticAccessor")
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean user) {
                FontFragment.this.shadowDy = progress;
                FontFragment.this.updateShadow();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
        // Each of these listeners receives this fragment, and through it the public fields and the
        // preview.
        fontOverlay.findViewById(R.id.font_color).setOnClickListener(new ColorPickerOpenListener(this));
        fontOverlay.findViewById(R.id.font_shadow_color).setOnClickListener(new ColorPickerAltListener(this));
        fontOverlay.findViewById(R.id.font_done).setOnClickListener(new FontDoneListener(this));
        fontOverlay.findViewById(R.id.font_cancel).setOnClickListener(new CloseFragmentClickListener(this));
        return fontOverlay;
    }

    public void updateShadow() {
        // Applies the current radius, offsets and shadowColor together; a radius of 0 removes the
        // shadow layer, so moving only the offset bars shows nothing until the radius bar is above
        // 0.
        this.previewText.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
    }
}
