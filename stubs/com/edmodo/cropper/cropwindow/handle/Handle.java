// Stand-in for the cropper's crop-window handle type (com.edmodo.cropper.cropwindow.handle.Handle), with
// the constants that com.edmodo.cropper.util.HandleUtil maps to its cases.
package com.edmodo.cropper.cropwindow.handle;

public enum Handle {
	BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, LEFT, RIGHT, TOP, TOP_LEFT, TOP_RIGHT
}
