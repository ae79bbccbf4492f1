// Stand-in for PageIndicatorView (com.rd), which no registry serves: one dot per page of the
// ViewPager in the same parent, the shown page's dot filled.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class PageIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selection = -1

    fun setSelection(position: Int) {
        selection = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val parent = parent as ViewGroup
        // No page listener is set, so the filled dot moves only on setSelection or a redraw; the
        // library follows its attached ViewPager.
        val pager = (0 until parent.childCount).map(parent::getChildAt).filterIsInstance<ViewPager>().firstOrNull() ?: return
        val count = pager.adapter?.count ?: 0
        val selected = if (selection < 0) pager.currentItem else selection
        val radius = height / 4f
        val start = (width - radius * 3 * (count - 1)) / 2
        paint.strokeWidth = radius / 3
        for (i in 0 until count) {
            paint.style = if (i == selected) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(start + radius * 3 * i, height / 2f, radius, paint)
        }
    }
}
