// Stand-in for the cropper's crop-window handle type (com.edmodo.cropper.cropwindow.b.c_2), with the
// constants that com.edmodo.cropper.a.b_2 maps to its cases.
package com.edmodo.cropper.cropwindow.b;

public enum c_2 {
	BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, LEFT, RIGHT, TOP, TOP_LEFT, TOP_RIGHT
}
