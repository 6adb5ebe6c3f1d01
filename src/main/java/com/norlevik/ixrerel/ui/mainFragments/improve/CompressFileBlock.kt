/*
 * Reusable setup for the Compressor library that re-encodes an image as JPEG and shrinks it toward
 * a 300,000-byte limit.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size

object CompressFileBlock : (Compression) -> Unit {
    override fun invoke(block: Compression) {
        block.format(Bitmap.CompressFormat.JPEG)
        block.size(300_000)
    }

}
