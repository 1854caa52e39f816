/*
 * Builds a RelativeLayout that shows an optional centered label and one icon, then swaps the icon
 * for a spinner while loading. The init block reads every styled attribute once, then adds the
 * TextView before the ImageView. Assigning loading drives startLoading or stopLoading. The spinner
 * is created lazily on the first start, with the same size and alignment rules as the icon, and is
 * kept for later toggles. Attribute fields changed after init do not affect views already built.
 */
package com.ixlanex.views.progressbtn

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.ebanx.swipebtn.R

/*
    Layout showing an optional text and an icon; while loading, the icon is replaced by a progress bar.
 */
class ButtonWithProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Always assigned in setIcon during init, even when no drawable attribute is set, so
     * stopLoading always has an image to show again.
     */
    private var image: ImageView? = null
    private var icon: Drawable? = null
    private var rightIcon: Drawable? = null
    private var leftIcon: Drawable? = null
    private var progressBar: ProgressBar? = null
    private var text: String? = null
    private var textFont = 0
    /**
     * Fallback for getDimension, so it is in pixels; setText converts it to sp.
     */
    private var textSize = 10F
    private var textColor = Color.BLACK
    private var indicatorLoadingColor = Color.BLACK
    private var iconTint = Color.BLACK
    /**
     * A pixel size used as both width and height of the icon and of the spinner; toInt truncates
     * it, so 12.7 becomes 12.
     */
    private var iconSize = 12F

    /**
     * The setter runs on every assignment, even of the same value; a repeated true reuses the
     * existing spinner.
     */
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
        text = a.getString(R.styleable.imageButtIndicator_text)
        textSize = a.getDimension(R.styleable.imageButtIndicator_textSize, textSize)
        // When an attribute is absent, textColor falls back to black, while indicatorLoadingColor
        // and iconTint fall back to white rather than to their black field initializers.
        textColor = a.getColor(R.styleable.imageButtIndicator_textColor, Color.BLACK);
        textFont = a.getResourceId(R.styleable.imageButtIndicator_textFont, 0);
        indicatorLoadingColor = a.getColor(R.styleable.imageButtIndicator_indicator_loading_color, Color.WHITE);
        rightIcon = a.getDrawable(R.styleable.imageButtIndicator_right_icon)
        leftIcon = a.getDrawable(R.styleable.imageButtIndicator_left_icon)
        icon = a.getDrawable(R.styleable.imageButtIndicator_button_icon)
        iconSize = a.getDimension(R.styleable.imageButtIndicator_icon_size, iconSize)
        iconTint = a.getColor(R.styleable.imageButtIndicator_icon_tint, Color.WHITE)
        // All reads from the typed array must come before recycle.
        a.recycle()
        // Text is added before the icon, so a centered icon draws on top of a centered label.
        setText()
        setIcon()
    }

    private fun setText(){
        text?.let {
            // A null or empty text adds no TextView.
            if(it.isNotEmpty()){
                val textView = TextView(context)
                val layoutParams = LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)

                textView.text = text
                // Converts the pixel value back to sp so that SP units render the same pixel size;
                // for example, 30 px at scaledDensity 3 gives 10 sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pixelsToSp(textSize))
                textView.setTextColor(textColor)
                // Applied after the explicit size and color, so a style that sets either one
                // replaces them.
                TextViewCompat.setTextAppearance(textView,textFont)
                textView.layoutParams = layoutParams
                addView(textView)
            }
        }
    }
    /**
     * The drawables are checked in the order left, right, center, and the last non-null one is
     * shown. Alignment rules pile up on one set of params, so left plus center yields both
     * ALIGN_PARENT_START and CENTER_IN_PARENT.
     */
    private fun setIcon(){
        image = ImageView(context)
        val layoutParams = LayoutParams(iconSize.toInt(),iconSize.toInt())
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        leftIcon?.let {
            image?.setImageDrawable(it)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE)
            // The tint is set on the drawable instance after it is attached.
            it.setTint(iconTint)
        }
        rightIcon?.let {
            image?.setImageDrawable(it)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE)
            it.setTint(iconTint)
        }
        icon?.let {
            image?.setImageDrawable(it)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)
            it.setTint(iconTint)
        }
        image?.layoutParams = layoutParams
        addView(image)
    }

    /**
     * Creates and positions the spinner only on the first call; later calls just toggle
     * visibility.
     */
    private fun startLoading(){
        if(progressBar == null){
            progressBar = ProgressBar(context)
            // BlendModeColorFilter needs API 29; older versions use the PorterDuff overload of
            // setColorFilter with the same SRC_ATOP mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressBar?.indeterminateDrawable?.colorFilter =
                    BlendModeColorFilter(indicatorLoadingColor, BlendMode.SRC_ATOP)
            } else {
                progressBar?.indeterminateDrawable?.setColorFilter(
                    indicatorLoadingColor,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            // Mirrors the rules from setIcon, so the spinner takes the icon's place.
            val layoutParams = LayoutParams(iconSize.toInt(),iconSize.toInt())
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            if(leftIcon!=null){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE)

            }
            if(rightIcon!=null){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE)

            }
            if(icon!=null){
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)
            }
            progressBar?.layoutParams = layoutParams
            addView(progressBar)
        }
        image?.visibility = GONE
        progressBar?.visibility = VISIBLE
    }

    /**
     * Before any start, progressBar is null and only the image is made visible.
     */
    private fun stopLoading(){
        progressBar?.visibility = GONE
        image?.visibility = VISIBLE
    }
    /**
     * Divides by scaledDensity, which includes the user's font scale, not just screen density.
     */
    fun pixelsToSp(px: Float): Float {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return px / scaledDensity
    }
}
