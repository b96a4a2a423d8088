package com.torlevo.five.util;

/** Shake detector of the lots screen; the screen only declares a field of this type. */
public class ShakeListener {
}
