package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CustomAdapt (not served by a registry): an activity or fragment
 * that sets its own design size, which AutoSizeConfig applies.
 */
public interface CustomAdapt {
    /** Whether the design size is a width (else a height). */
    boolean isBaseOnWidth();

    /** The design width or height in dp. */
    float getSizeInDp();
}
