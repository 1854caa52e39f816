/*
 * Draws an editable text field inside a rounded MaterialShapeDrawable whose stroke colour shows
 * whether the input is valid, and whose fill and stroke follow the enabled state. The constructor
 * reads the borderField attributes into the fields, then setupBorder builds the drawable and
 * installs it as the background, and setEnable repaints it for the chosen state. After
 * construction, callers change the look through validInput, which recolours only the stroke, and
 * setEnable, which also toggles isEnabled.
 */
package com.ixlanex.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixlanex.common.R

class BorderEditText : AppCompatEditText {
    /**
     * These initial values are overwritten in the constructor by the attribute or its default, so
     * with no stroke_width attribute strokeWidth ends up 2f, not 1.5f.
     */
    private var roundCorner = 10f
    private var strokeWidth = 1.5f
    private var borderColorValid: Int = Color.BLACK //valid field
    private var borderColorInvalid: Int = Color.BLACK //invalid input
    private var backgroundColorEnabled: Int = Color.WHITE
    private var backgroundColorDisabled: Int = Color.WHITE
    private var viewEnabled: Boolean = true
    private var inputCharToValid = 1
    private var shapeDrawable: MaterialShapeDrawable? = null
    /**
     * Setting this repaints the stroke at once, choosing the valid or invalid colour; the fill is
     * left as it is, and the ?. call skips the drawable while it is still null.
     */
    var validInput: Boolean = false
        set(value) {
            field = value
            shapeDrawable?.setStroke(
                strokeWidth, if (value) borderColorValid else borderColorInvalid
            )
        }

    /**
     * Generates the one- and two-argument Java constructors, so the view can be built in code and
     * also inflated from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        context.obtainStyledAttributes(
            attrs, R.styleable.borderField, 0, 0
        ).apply {
            // getDimension returns pixels for a declared dimension, while the defaults 10.0f and
            // 2f are used as pixel values as they stand.
            roundCorner = getDimension(
                R.styleable.borderField_corner_radius, 10.0f
            )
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
            // Returns the TypedArray to the system, so no getter may be called on it after this
            // point.
            recycle()

        }

        setupBorder()
        // Runs once the drawable exists, so the fill and stroke of the enabled state apply too.
        setEnable(viewEnabled)
    }

    /**
     * Every field starts with the invalid border and a white fill; setEnable then applies the
     * colours of its state.
     */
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
     * Enabled: the fill takes backgroundColorEnabled and the stroke follows validInput, so
     * validInput false gives borderColorInvalid. Disabled: the stroke takes
     * backgroundColorDisabled, the same colour as the fill, so the border merges into the
     * background.
     */
    fun setEnable(enable: Boolean) {
        isEnabled = enable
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
