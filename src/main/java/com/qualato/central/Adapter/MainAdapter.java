package com.qualato.central.Adapter;

/**
 * Stand-in: this list adapter is not part of this code; only its dialog listener is.
 */
public class MainAdapter {
}
