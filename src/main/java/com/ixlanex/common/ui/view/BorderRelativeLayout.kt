/*
 * Gives a RelativeLayout the same rounded, stroked MaterialShapeDrawable background as the
 * bordered text field, configured from the same borderField attributes. The constructor reads the
 * attributes, setupBorder builds and installs the drawable, and setEnable paints the colours for
 * the view_enabled attribute once. Because setEnable is private and does not touch isEnabled, the
 * enabled or disabled colours are fixed when the view is built. After that, validInput changes the
 * border by recolouring the stroke.
 */
package com.ixlanex.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixlanex.common.R

class BorderRelativeLayout : RelativeLayout {

    private var roundCorner = 10f
    private var strokeWidth = 1.5f
    private var borderColorValid: Int = Color.BLACK
    private var borderColorInvalid: Int = Color.BLACK
    private var backgroundColorEnabled: Int = Color.WHITE
    private var backgroundColorDisabled: Int = Color.WHITE
    private var viewEnabled: Boolean = true
    private var nullValue = 0
    private var inputCharToValid = 1
    private var shapeDrawable: MaterialShapeDrawable? = null
    /**
     * This setter is the only member here that changes the border after construction; it swaps the
     * stroke between the valid and invalid colours and leaves the fill alone.
     */
    var validInput: Boolean = false
        set(value) {
            field = value
            shapeDrawable?.setStroke(
                strokeWidth, if (value) borderColorValid else borderColorInvalid
            )
        }

    /**
     * Generates the one- and two-argument Java constructors, so the layout can be created in code
     * or inflated from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)  {
        context.obtainStyledAttributes(
            attrs, R.styleable.borderField, 0, 0
        ).apply {
            roundCorner = getDimension(
                R.styleable.borderField_corner_radius, 10.0f
            )
            // Replaces the 1.5f initial value in every case: either the attribute, converted to
            // pixels, or the raw default 2f.
            strokeWidth = getDimension(
                R.styleable.borderField_stroke_width, 2f
            )
            borderColorValid = getColor(
                R.styleable.borderField_border_color_valid, Color.BLACK
            )

            borderColorInvalid = getColor(
                R.styleable.borderField_border_color_invalid, Color.BLACK
            )

            inputCharToValid = getInt(R.styleable.borderField_input_char_to_valid, 1)

            backgroundColorEnabled = getColor(R.styleable.borderField_background_color_enabled, Color.WHITE)

            backgroundColorDisabled = getColor(R.styleable.borderField_background_color_disabled, Color.WHITE)

            viewEnabled = getBoolean(R.styleable.borderField_view_enabled, true)
            // Releases the TypedArray, so all attribute reads must come before this call.
            recycle()
        }

        setupBorder()
        // The drawable exists now, so the colours of the enabled state take effect.
        setEnable(viewEnabled)
    }

    private fun setupBorder() {
        val shapePathModel = ShapeAppearanceModel().toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, roundCorner)
            .build()
        shapeDrawable = MaterialShapeDrawable(shapePathModel)
        shapeDrawable?.setFillColor(
            ContextCompat.getColorStateList(
                context,
                R.color.white
            )
        )
        shapeDrawable?.setStroke(
            strokeWidth,
            borderColorInvalid
        )
        background = shapeDrawable
    }

    /**
     * Only colours change here, not isEnabled. Enabled: the stroke follows validInput. Disabled:
     * the stroke takes the disabled fill colour, so no separate border shows.
     */
    private fun setEnable(enable: Boolean) {
        if (enable) {
            shapeDrawable?.fillColor = ColorStateList.valueOf(backgroundColorEnabled)
            shapeDrawable?.setStroke( strokeWidth, if (validInput) borderColorValid else borderColorInvalid )
        }
        else {
            shapeDrawable?.fillColor = ColorStateList.valueOf(backgroundColorDisabled)
            shapeDrawable?.setStroke( strokeWidth, backgroundColorDisabled )
        }
    }
}
