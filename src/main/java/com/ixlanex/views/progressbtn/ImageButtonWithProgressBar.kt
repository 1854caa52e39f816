/*
 * Extends AppCompatImageButton so that, while loading is true, its image becomes a Material
 * circular indeterminate drawable in one configured color. Setting loading to false restores the
 * drawable captured at construction.
 */
package com.ixlanex.views.progressbtn

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.ebanx.swipebtn.R
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/*
    Image button that swaps its image for a circular progress indicator while loading.
 */
class ImageButtonWithProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageButton(context, attrs) {
    private var indicatorColorSet: IntArray? = null
    /**
     * Property initializers run after the superclass constructor has applied the source image, so
     * this captures that drawable. Later setImageDrawable calls are not tracked, so stopLoading
     * restores the construction-time image.
     */
    private var icon: Drawable? = drawable

    var loading = false
        set(value) {
            field = value
            if(value){
                startLoading()
            }else{
                stopLoading()
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.imageButtIndicator, 0, 0)
        val indicatorColor = a.getColor(R.styleable.imageButtIndicator_indicator_loading_color, Color.BLACK);
        a.recycle()
        // The same color fills all five slots, so the indicator keeps one color across its cycles.
        indicatorColorSet = intArrayOf(indicatorColor,indicatorColor,indicatorColor,indicatorColor,indicatorColor)
    }


    /**
     * Each call builds a fresh spec and drawable; nothing is cached between toggles.
     */
    private fun startLoading(){
        val progressDrawable = CircularProgressIndicatorSpec(context, null, 0, com.google.android.material.R.style.Widget_Material3_CircularProgressIndicator_ExtraSmall)
        indicatorColorSet?.let {
            progressDrawable.indicatorColors = it
        }
        val indeterminateDrawable = IndeterminateDrawable.createCircularDrawable(context, progressDrawable)
        this.setImageDrawable(indeterminateDrawable)
    }

    private fun stopLoading(){
        setImageDrawable(icon)
    }
}
