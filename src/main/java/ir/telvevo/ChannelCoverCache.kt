/*
 * Keeps at most twelve string-keyed bitmaps, evicting the least recently used one.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.util.LruCache

private class ChannelCoverCache : LruCache<String, Bitmap>(12)
