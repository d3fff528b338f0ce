/*
 * Drawer-arrow drawable that also paints a filled alert-coloured dot over its top-right area while
 * showDot is true.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

import no.talvevex.vibbo.R

class DotDrawable(
    context: Context
):   DrawerArrowDrawable(context) {
    private val dotPaint: Paint = Paint().apply {
        color = context.resources.getColor(R.color.message_alert)
        isAntiAlias = true
    }

    var showDot = false

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!showDot) return
        // Position and size scale with bounds: for a 100x100 drawable, the dot is centred at (85,
        // 15) with radius 30.
        canvas.drawCircle(
            /* cx = */ bounds.width() * 0.85f,
            /* cy = */ bounds.height() * 0.15f,
            /* radius = */ bounds.width() * 0.3f,
            /* paint = */ dotPaint
        )
    }
}
