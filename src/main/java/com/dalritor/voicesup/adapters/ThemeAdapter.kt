/*
 * Supplies one ImageView per theme preview to a ViewPager. Each view is built on demand in
 * instantiateItem and removed in destroyItem. The view itself is the key object, so
 * isViewFromObject is an identity check.
 */
package com.dalritor.voicesup.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.dalritor.voicesup.R

/** Pages of the theme previews; a page's index is the theme number stored under "theme". */
class ThemeAdapter(private val context: Context) : PagerAdapter() {
    /**
     * The order sets the theme numbers 0 to 6, so reordering changes which stored theme each page
     * stands for.
     */
    private val images = intArrayOf(
        R.mipmap.theme_1, R.mipmap.theme_2, R.mipmap.theme_3,
        R.mipmap.theme_4, R.mipmap.theme_5, R.mipmap.theme_6, R.mipmap.theme_7)

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.setImageResource(images[position])
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
