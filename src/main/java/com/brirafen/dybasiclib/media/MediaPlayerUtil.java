/*
 * Declares the MediaPlayerUtil class, which has no members.
 */
package com.brirafen.dybasiclib.media;

public class MediaPlayerUtil {
}
