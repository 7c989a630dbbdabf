/*
 * Filter choices for the GPU pipeline; NONE is the only constant.
 */
package com.melberex.rescue2.ui.opengl.gpufilter;

public enum MagicFilterType {
    NONE
}
