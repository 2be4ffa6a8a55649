// Stand-in for the uCrop library's com.yalantis.ucrop.UCrop: the intent keys and result code the
// callers use.
package com.yalantis.ucrop;

public class UCrop {
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
}
