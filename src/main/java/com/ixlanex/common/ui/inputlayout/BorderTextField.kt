/*
 * Draws an EditText's background as a rounded, white-filled outline whose stroke color switches
 * between an invalid and a valid color as the user types. XML attributes from the borderField
 * styleable set the corner radius, stroke width, both colors and the required character count. The
 * init block reads these values, then builds the shape. Each text change compares the current
 * length with that count and restrokes the outline.
 */
package com.ixlanex.common.ui.inputlayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixlanex.common.R

class BorderTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatEditText(context, attrs){

    private var validInput = false
    private var roundCorner :Float = 10f
    private var strokeWidth :Float = 1.5f
    private var borderColorValid : Int = Color.BLACK
    private var borderColorInvalid : Int = Color.BLACK
    /**
     * This is the minimum length at which input counts as valid. With the default 1, any non-empty
     * text shows the valid color.
     */
    private var inputCharToValid : Int = 1
    private var shapeDrawable: MaterialShapeDrawable? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.borderField,
            0, 0
        ).apply {

                roundCorner = getDimension(R.styleable.borderField_corner_radius, 10f)
                strokeWidth = getDimension(R.styleable.borderField_stroke_width, 2f)
                borderColorValid = getColor(R.styleable.borderField_border_color_valid, Color.BLACK)
                borderColorInvalid = getColor(R.styleable.borderField_border_color_invalid, Color.BLACK)
                 inputCharToValid = getInt(R.styleable.borderField_input_char_to_valid,1)

                // setupBorder runs after every attribute is read, so the shape uses the XML values
                // rather than the field defaults. It also runs before recycle, while the
                // TypedArray is still usable.
                this@BorderTextField.setupBorder()
                recycle()
        }
    }


    private fun setValidInput(value : Boolean) {
        this.validInput = value
        // onTextChanged can run from the superclass constructor before init has built the
        // drawable, and in that case this call does nothing.
        shapeDrawable?.setStroke( strokeWidth, if (value) borderColorValid else borderColorInvalid)

    }

    private fun setupBorder(){
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, roundCorner).build()
        shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable?.fillColor = ContextCompat.getColorStateList(context, R.color.white)
        // The outline starts in the invalid color until a text change recolors it.
        shapeDrawable?.setStroke( strokeWidth, borderColorInvalid)
        ViewCompat.setBackground(this@BorderTextField, shapeDrawable)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Elvis binds tighter than >=, so this is (length ?: 0) >= inputCharToValid. With a count
        // of 4, "123" is invalid and "1234" is valid, and null text counts as length 0.
        this.setValidInput(this.getText()?.toString()?.length ?: 0 >= inputCharToValid)
    }


}
