// Stand-in for the uCrop library's com.yalantis.ucrop.UCropActivity (the crop screen): it takes the
// whole picked image as the crop, writes it to the output Uri (a file Uri, as uCrop requires) and
// returns RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the Throwable when the image cannot be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri inputUri = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            copy(inputUri, outputUri);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void copy(Uri inputUri, Uri outputUri) throws IOException {
        if (inputUri == null || outputUri == null) {
            throw new IllegalArgumentException("The crop screen was started without an image to read or a place to write it");
        }
        try (InputStream input = getContentResolver().openInputStream(inputUri);
             OutputStream output = new FileOutputStream(outputUri.getPath())) {
            if (input == null) {
                throw new IOException("Cannot open " + inputUri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
    }
}
