// Stands in for ImagePicker's com.lzy.imagepicker.view.CropImageView: only its crop Style, which the
// app sets; the stand-in does not crop.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        CIRCLE
    }
}
