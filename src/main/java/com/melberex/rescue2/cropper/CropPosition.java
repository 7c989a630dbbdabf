/*
 * Enumerates four corner positions: top and bottom, each by left and right.
 */
package com.melberex.rescue2.cropper;

@SuppressWarnings("unused")
public enum CropPosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
