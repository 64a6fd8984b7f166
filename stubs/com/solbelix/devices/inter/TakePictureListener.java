/*
 * Stand-in for the vendor device SDK's photo callback (com.solbelix.devices).
 */
package com.solbelix.devices.inter;

public interface TakePictureListener {
    void onPicture(boolean result);
}
